/*
 * Builds the services filter screen by combining the currently selected filter options with the
 * observed services list, so each service row is marked selected when its id appears among the
 * chosen Service options. The combined state is held via stateIn, starting from a default State()
 * and kept active for five seconds after the last subscriber leaves. A click doesn't change state
 * here: it emits an effect, and the row only shows as selected once selectedFilterOptions emits a
 * set containing it.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import ru.cyrodor.gasstations.new_design.domain.services.interactors.ObserveServicesUseCase
import ru.cyrodor.gasstations.new_design.features.common.mvi.BaseMviViewModel
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.Contract.Effect
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.Contract.Event
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.Contract.State
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.models.ServiceUi

class FilterServicesViewModel(
    selectedFilterOptions: Flow<Set<FilterOption3>>,
    observeServices: ObserveServicesUseCase,
) : BaseMviViewModel<State, Event, Effect>() {

    /**
     * combine emits only after both flows have emitted once, so until then subscribers see the
     * default State(). Example: selected holds Service("a") plus a non-service option, and
     * services are a and b, which gives a selected and b unselected.
     */
    override val screenState: StateFlow<State> = combine(
        selectedFilterOptions,
        observeServices(),
    ) { selected, services ->
        val ids = selected
            .filterIsInstance<FilterOption3.Service>()
            .map { it.id }
            .toSet()

        State(
            services.map { serviceData ->
                ServiceUi(
                    id = serviceData.id,
                    title = serviceData.title,
                    isSelected = serviceData.id in ids,
                )
            }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), State())

    override fun handleEvent(event: Event) {
        when (event) {
            is Event.ServiceClick -> {
                // The service is handed on as an effect and isSelected is not toggled here.
                sendEffect(Effect.AddServiceToFilter(event.service))
            }
        }
    }

    class Factory(
        private val selectedFilterOptions: Flow<Set<FilterOption3>>,
        private val observeServices: ObserveServicesUseCase,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked because this factory always builds this view model, whatever
         * modelClass is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FilterServicesViewModel(
                selectedFilterOptions = selectedFilterOptions,
                observeServices = observeServices,
            ) as T
        }
    }

}
