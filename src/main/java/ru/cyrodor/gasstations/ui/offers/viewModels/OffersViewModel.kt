/*
 * Fetches services and promos at the same time when the view model is created. Whatever succeeded
 * is merged into one list and published as LiveData state. Each failure's throwable is then sent
 * on a shared flow. The state starts as IsLoading and becomes Data after a load, so a failed
 * request never blocks the other's results. The nested Factory builds the view model from the
 * three use cases.
 */
package ru.cyrodor.gasstations.ui.offers.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.domain.offer.promo.interactor.GetPromosUseCase
import ru.cyrodor.gasstations.domain.offer.promo.model.Promo
import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServicesUseCase
import ru.cyrodor.gasstations.domain.offer.service.model.Service
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.ui.offers.MapToCombinedItemsUseCase

class OffersViewModel(
    private val getServices: GetServicesUseCase,
    private val getPromos: GetPromosUseCase,
    private val mapToCombinedItems: MapToCombinedItemsUseCase
) : ViewModel() {

    /**
     * Lets a repeated loadData call cancel the load still in flight before starting a new one;
     * here only init calls it.
     */
    private var getOffersJob: Job? = null

    private val _state = MutableLiveData<OffersViewModelState>(OffersViewModelState.IsLoading)
    val state: LiveData<OffersViewModelState> = _state
    /**
     * Created with no replay and no buffer, so emit waits until current collectors receive the
     * error, and errors emitted while nothing collects are lost.
     */
    private val _error = MutableSharedFlow<Throwable>()
    val error: SharedFlow<Throwable> = _error

    init {
        loadData()
    }

    private fun loadData() {
        getOffersJob?.cancel()

        getOffersJob = viewModelScope.launch {
            // Запускаю оба запроса параллельно
            val servicesDeferred = async { getServices() }
            val promosDeferred = async { getPromos() }

            // Получаю данные
            val servicesResponse: ApiResponse<List<Service>> = servicesDeferred.await()
            val promosResponse: ApiResponse<List<Promo>> = promosDeferred.await()

            // Обрабатываю услуги
            val services = if (servicesResponse is ApiResponse.Success) {
                servicesResponse.data
            } else {
                emptyList()
            }

            // Обрабатываю акции
            val promos = if (promosResponse is ApiResponse.Success) {
                promosResponse.data
            } else {
                emptyList()
            }

            // Объединяю (даже если одна из них упала, покажу другую)
            val combinedItems = mapToCombinedItems(services, promos)

            // Set before any error is emitted, so the screen leaves IsLoading even when both
            // requests fail, in which case the items come from mapping two empty lists.
            _state.value = OffersViewModelState.Data(combinedItems)

            // Отправляю ошибки подписчикам, если что-то пошло не так
            if (servicesResponse is ApiResponse.Error) {
                _error.emit(servicesResponse.throwable)
            }
            // When both requests fail, two errors are emitted, services first.
            if (promosResponse is ApiResponse.Error) {
                _error.emit(promosResponse.throwable)
            }
        }
    }

    class Factory(
        private val getServicesUseCase: GetServicesUseCase,
        private val getPromosUseCase: GetPromosUseCase,
        private val mapToCombinedItemsUseCase: MapToCombinedItemsUseCase
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of OffersViewModel; any
            // other class reaches the exception below.
            if (modelClass.isAssignableFrom(OffersViewModel::class.java)) {
                return OffersViewModel(
                    getServicesUseCase,
                    getPromosUseCase,
                    mapToCombinedItemsUseCase
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
