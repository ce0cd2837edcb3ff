/*
 * Loads one user service's details, builds the header parameters for its page, and publishes them
 * as screen state; UI events are turned into one-shot effects. getServiceDetails runs the use case
 * in viewModelScope and maps the domain result to the UI model. It then merges header parameters
 * from three sources and writes the state. On failure it clears loading and emits a decoded error.
 * handleEvent only forwards events as effects and never changes state. At most one details request
 * runs at a time, tracked through getServiceDetailsJob.
 */
package ru.cyrodor.gasstations.new_design.features.user.services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.location.LocationRepository
import ru.cyrodor.gasstations.new_design.domain.user.services.interactors.GetUserServiceDetailsUseCase
import ru.cyrodor.gasstations.new_design.domain.user.services.model.UserServiceDetails
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.MviViewModel
import ru.cyrodor.gasstations.new_design.features.common.ui.SingleEvent
import ru.cyrodor.gasstations.new_design.features.user.services.models.UserServiceDetailsUi

class UserServiceDetailsViewModel(
    private val getUserServiceDetails: GetUserServiceDetailsUseCase,
    private val userServiceDetailsMapper: Mapper<UserServiceDetails, UserServiceDetailsUi>,
    private val locationRepository: LocationRepository,
    private val errorDecoder: ErrorDecoderNew,
) : MviViewModel<Contract.State, Contract.Event, Contract.Effect>() {

    /**
     * Holds the in-flight details request so a newer call can cancel it before starting its own.
     */
    private var getServiceDetailsJob: Job? = null

    override val initial get() = Contract.State()

    override fun handleEvent(event: Contract.Event) {
        // Each branch only sends an effect, so these events leave the screen state unchanged.
        when (event) {
            is Contract.Event.ExternalRedirect -> {
                _sideEffect.trySend(Contract.Effect.OpenBrowser(event.uri))
            }
            is Contract.Event.AddFileFromCameraClick -> {
                _sideEffect.trySend(Contract.Effect.AddFileFromCamera(event.filePathCallback))
            }
            is Contract.Event.Error -> {
                _sideEffect.trySend(Contract.Effect.ShowError(ErrorMessage.Text(event.text)))
            }
        }
    }

    fun getServiceDetails(serviceName: String, serviceTitle: String, customHeaders: Map<String, String>) {
        // Cancelling first keeps a slower earlier response from overwriting the state set by a
        // later call.
        getServiceDetailsJob?.cancel()
        getServiceDetailsJob = viewModelScope.launch {
            getUserServiceDetails(serviceName).also { outcome ->
                when (outcome) {
                    is Outcome.Success -> {
                        val mappedServiceDetails = userServiceDetailsMapper.map(outcome.value)
                        // Later putAll calls overwrite earlier keys, so the service's own header
                        // params win over customHeaders, which win over location params. For
                        // example, customHeaders containing "lat" to "1" replaces the device
                        // latitude 55.7.
                        val headerParams = buildMap<String, String> {
                            // The mystery shopper service also receives the last known device location
                            if (serviceName == MYSTERY_SHOPPER) {
                                // If no last known location is available, the location keys are
                                // left out and the request still proceeds.
                                locationRepository.getLastKnownLocation()?.let { location ->
                                    val locationParams = mapOf(LATITUDE to location.latitude.toString(),
                                        LONGITUDE to location.longitude.toString(), RADIUS to location.accuracy.toString())
                                    putAll(locationParams)
                                }
                            }
                            putAll(customHeaders)
                            mappedServiceDetails.headerParams?.let { putAll(it) }
                        }
                        val finalServiceDetails = mappedServiceDetails.copy(headerParams = headerParams)
                        _screenState.update {
                            // The arguments are positional, so they must follow the order of
                            // State's constructor parameters. The title is wrapped in SingleEvent.
                            it.copy(false, SingleEvent(serviceTitle), finalServiceDetails, serviceName)
                        }
                    }
                    is Outcome.Failure -> {
                        // Only the loading flag changes here, so any previously loaded details
                        // stay in state.
                        _screenState.update { it.copy(isLoading = false) }
                        _sideEffect.trySend(Contract.Effect.ShowError(errorDecoder.getMessage(outcome.cause)))
                    }
                }
            }
        }
    }

    class Factory(
        private val getUserServiceDetails: GetUserServiceDetailsUseCase,
        private val userServiceDetailsMapper: Mapper<UserServiceDetails, UserServiceDetailsUi>,
        private val locationRepository: LocationRepository,
        private val errorDecoder: ErrorDecoderNew,
    ) : ViewModelProvider.Factory {

        /**
         * create ignores modelClass and always builds this view model from the injected
         * dependencies, which is why the cast to T is unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return UserServiceDetailsViewModel(getUserServiceDetails, userServiceDetailsMapper,
                locationRepository, errorDecoder) as T
        }
    }

    /**
     * MYSTERY_SHOPPER is matched against serviceName. The other three are the header keys for the
     * location values.
     */
    private companion object {
        const val MYSTERY_SHOPPER = "mystery-shopper"
        const val LATITUDE = "lat"
        const val LONGITUDE = "lon"
        const val RADIUS = "radius"
    }
}
