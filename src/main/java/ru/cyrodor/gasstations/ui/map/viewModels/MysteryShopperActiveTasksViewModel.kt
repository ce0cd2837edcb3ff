/*
 * Loads the service list when the view model is created, saves it through the service provider,
 * and fetches mystery-shopper tasks for given gas station ids on request, keeping the ids of
 * stations whose task exists. The banner flag joins those ids with the app-wide authorization
 * flow. Errors from both requests are decoded into one shared error flow. getTaskMysteryShopper
 * does nothing unless CachedServiceProvider reports the "mystery-shopper" service.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServicesUseCase
import ru.cyrodor.gasstations.domain.offer.service.mysteryShopper.GetTaskMysteryShopperUseCase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.map.CachedServiceProvider
import ru.cyrodor.gasstations.ui.map.ServiceProvider

class MysteryShopperActiveTasksViewModel(
    private val getServicesUseCase: GetServicesUseCase,
    private val getTaskMysteryShopperUseCase: GetTaskMysteryShopperUseCase,
    private val serviceProvider: ServiceProvider
) : ViewModel() {

    class Factory(
        private val getServicesUseCase: GetServicesUseCase,
        private val getTaskMysteryShopperUseCase: GetTaskMysteryShopperUseCase,
        private val serviceProvider: ServiceProvider
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom accepts this class or any supertype of it, so only those requests
            // build the view model and all others reach the exception.
            if (modelClass.isAssignableFrom(MysteryShopperActiveTasksViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return MysteryShopperActiveTasksViewModel(
                    getServicesUseCase,
                    getTaskMysteryShopperUseCase,
                    serviceProvider
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }

    /**
     * Kept so that a repeated getServices call cancels the earlier request first, and only the
     * latest response writes an error or saves services.
     */
    private var getServicesJob: Job? = null

    /**
     * Ids of stations with an existing task; an empty list keeps the banner hidden.
     */
    private val _listGasStationId = MutableStateFlow<List<String>>(emptyList())

    private val _error = MutableStateFlow<ErrorMessage?>(null)
    val error: StateFlow<ErrorMessage?> = _error.asStateFlow()

    /**
     * True only when authorized and at least one id is held. distinctUntilChanged drops repeats,
     * so swapping one non-empty id list for another while authorized emits nothing new.
     */
    val showMysteryShopperBanner: Flow<Boolean> = combine(Core.isAuthorized, _listGasStationId) {
        isAuthorize, listGasStationId ->
        isAuthorize && listGasStationId.isNotEmpty()
    }.distinctUntilChanged()


    init {
        getServices()
    }

    fun getServices() {
        getServicesJob?.cancel()
        getServicesJob = viewModelScope.launch {
            when (val response = getServicesUseCase()) {
                is ApiResponse.Error -> _error.value = ErrorDecoder.getMessage(response.throwable)
                is ApiResponse.Success -> serviceProvider.saveServices(response.data)
            }
        }
    }

    suspend fun getTaskMysteryShopper(gasStationIds: List<String>) {
        // Returning here leaves the previous id list and error unchanged.
        if (!CachedServiceProvider.hasService("mystery-shopper")) {
            return
        }
        getTaskMysteryShopperUseCase.execute(gasStationIds).let { response ->
            when (response) {
                is ApiResponse.Error -> {
                    _error.value = ErrorDecoder.getMessage(response.throwable)
                    // Cleared on failure so the banner hides instead of showing stations from an
                    // older response.
                    _listGasStationId.value = emptyList()
                }
                is ApiResponse.Success -> {
                    // Only tasks with isExist true give an id. For example, tasks A (exists) and B
                    // (absent) leave only A's station id.
                    _listGasStationId.value = response.data.mapNotNull { task ->
                        task.takeIf { it.isExist }?.gasStationId
                    }
                }
            }
        }
    }
}
