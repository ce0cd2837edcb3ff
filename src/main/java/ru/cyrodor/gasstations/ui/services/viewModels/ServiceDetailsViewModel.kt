/*
 * Loads the details of one named service and publishes them as ServiceState through LiveData.
 * IsLoading comes first, then Data or Error from a coroutine in viewModelScope. On success, the UI
 * model's headerParams is rebuilt from location data, HeadersFactory.customHeaders and the
 * service's own headers. Factory builds the view model with the use case injected.
 */
package ru.cyrodor.gasstations.ui.services.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import com.yandex.mapkit.location.Location

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.domain.offer.service.interactor.GetServiceDetailsUseCase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.HeadersFactory
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.ui.offers.model.extension.toUi

class ServiceDetailsViewModel(
    private val getServiceDetailsUseCase: GetServiceDetailsUseCase,
) : ViewModel() {

    private var getServiceDetailsJob: Job? = null

    private val _state = MutableLiveData<ServiceState>()
    val state: LiveData<ServiceState>
        get() = _state

    fun getServiceDetails(serviceName: String, location: Location?) {
        _state.value = ServiceState.IsLoading
        // Cancelling the earlier job means only the latest request can write its result to _state.
        getServiceDetailsJob?.cancel()
        getServiceDetailsJob = viewModelScope.launch {
            val response = getServiceDetailsUseCase(serviceName)
            when (response) {
                is ApiResponse.Success -> {
                    val serviceDetailsUi = response.data.toUi()
                    val headerParams = mutableMapOf<String, String>()
                    // Only this service gets location headers, and only when a location was given.
                    // The radius header carries the location's accuracy.
                    if (serviceName == "mystery-shopper") {
                        val loc = location?.let {
                            mapOf(
                                "lat" to it.position.latitude.toString(),
                                "lon" to it.position.longitude.toString(),
                                "radius" to it.accuracy.toString(),
                            )
                        }
                        loc?.let { it -> headerParams += it }
                    }
                    // Later additions overwrite equal keys, so service headers beat custom
                    // headers, which in turn beat the location values.
                    headerParams += HeadersFactory.customHeaders
                    serviceDetailsUi.headerParams?.let { serviceHeaders ->
                        headerParams += serviceHeaders
                    }
                    val resultDto = serviceDetailsUi.copy(
                        headerParams = headerParams.toMap()
                    )
                    _state.value = ServiceState.Data(resultDto)
                }

                is ApiResponse.Error -> {
                    // The throwable is decoded into an ErrorMessage here, so observers never see
                    // it directly.
                    _state.value =
                        ServiceState.Error(ErrorDecoder.getMessage(response.throwable))
                }
            }
        }
    }

    class Factory(
        private val getServiceDetailsUseCase: GetServiceDetailsUseCase,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any class other than ServiceDetailsViewModel or one of its supertypes reaches the
            // exception.
            if (modelClass.isAssignableFrom(ServiceDetailsViewModel::class.java)) {
                return ServiceDetailsViewModel(getServiceDetailsUseCase) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
