/*
 * Loads one spring by its id as soon as the view model is created, keeps the domain object and
 * publishes a mapped UI model as Content state. Until the load succeeds the state stays Initial. A
 * failed load is reported once as a ShowError effect rather than as a state. Click events read the
 * cached spring and turn into navigation effects. The nested Factory passes the same dependencies
 * through to the constructor.
 */
package ru.cyrodor.gasstations.new_design.features.spring

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.IsUserAuthorizedUseCase
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.interactors.GetSpringByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.springs.models.Spring
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.spring.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.spring.Contract.Event
import ru.cyrodor.gasstations.new_design.features.spring.Contract.State
import ru.cyrodor.gasstations.new_design.features.spring.models.SpringUi

class SpringDetailsViewModel(
    private val springId: String,
    private val getSpringById: GetSpringByIdUseCase,
    private val mapper: Mapper<in Spring, SpringUi>,
    private val isUserAuthorized: IsUserAuthorizedUseCase,
    private val errorDecoder: ErrorDecoderNew
) : BaseMviViewModel<State, Event, Effect>() {

    private val _screenState: MutableStateFlow<State> = MutableStateFlow(State.Initial)
    override val screenState: StateFlow<State> = _screenState.asStateFlow()

    /**
     * Holds the domain object from the last successful load; it is null before then or after a
     * failure, so every click handler checks it first.
     */
    private var spring: Spring? = null

    init {
        // Loading starts here, so callers never need to send an event to trigger it.
        loadSpring()
    }

    override fun handleEvent(event: Event) {
        when (event) {
            Event.CreateAppealClick -> {
                // An unauthorized user gets the auth effect even before loading finishes, in which
                // case it carries null; the return keeps the appeal form from opening.
                if (!isUserAuthorized()) {
                    sendEffect(Effect.ShowAuth(spring))
                    return
                }

                // If the spring has not loaded yet the click is ignored.
                spring?.let {
                    sendEffect(Effect.OpenCreateAppealForm(it.id, it.title, it.address))
                }
            }

            // If the spring or its photo list is null, no effect is sent; an empty list still
            // sends a gallery effect with no images.
            Event.ImageClick -> spring?.photos?.map { photo -> Uri.parse(photo) }?.also {
                sendEffect(Effect.OpenImageGallery(it))
            }

            Event.OpenNavigationClick -> spring?.let {
                sendEffect(Effect.OpenNavigation(it.latitude, it.longitude))
            }

            else -> Unit
        }
    }

    private fun loadSpring() {
        viewModelScope.launch {
            when (val springOutcome = getSpringById(springId)) {
                is Outcome.Success -> {
                    // The domain object is stored before the state is published, so handlers see
                    // it once Content is shown.
                    spring = springOutcome.value
                    _screenState.value = State.Content(mapper.map(springOutcome.value))
                }

                is Outcome.Failure -> {
                    // The state is left unchanged on failure, and this view model never retries
                    // the load.
                    sendEffect(Effect.ShowError(errorDecoder.getMessage(springOutcome.cause)))
                }
            }
        }
    }

    class Factory(
        private val springId: String,
        private val getSpringById: GetSpringByIdUseCase,
        private val mapper: Mapper<in Spring, SpringUi>,
        private val isUserAuthorized: IsUserAuthorizedUseCase,
        private val errorDecoder: ErrorDecoderNew
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is not checked; every call builds a new SpringDetailsViewModel with the
         * factory's arguments.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SpringDetailsViewModel(
                springId,
                getSpringById,
                mapper,
                isUserAuthorized,
                errorDecoder
            ) as T
        }
    }
}
