/*
 * Shows the services section of the filter and ties it to filter state owned by the parent
 * fragment. Its screen view model is built from the parent filter view model's selected options
 * and a use case over the database's feature type DAO. View events go to the screen view model.
 * Its state is rendered, and its side effects are passed to the parent filter view model as option
 * toggles.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.data.services.ServiceRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.services.interactors.ObserveServicesUseCase
import ru.cyrodor.gasstations.new_design.features.filter.FilterViewModel
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.filter.Contract as FilterContract

class FilterServicesFragment : Fragment() {

    /**
     * Scoped to the parent fragment, so the parent and its other children share this instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val filterViewModel: FilterViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
    )

    /**
     * The factory reads filterViewModel when the screen view model is first created, so the shared
     * view model is always created first.
     */
    private val screenViewModel: FilterServicesViewModel by viewModels {
        FilterServicesViewModel.Factory(
            selectedFilterOptions = filterViewModel.selectedFilterOptions,
            observeServices = ObserveServicesUseCase(
                ServiceRepositoryImpl(GasStationsDatabase.getInstance().featureTypeDao()),
            ),
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FilterServicesScreen = FilterServicesScreen(requireContext())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view is not a Contract.Screen, no handler is set and no flows are collected.
        val screen = view as? Contract.Screen ?: return
        with(screen) {
            onEvent = screenViewModel::handleEvent
            // Collection stops below RESUMED and starts again on each resume.
            screenViewModel
                .screenState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { state -> render(state) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            screenViewModel
                .sideEffect
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
                .onEach { effect -> handleSideEffect(effect) }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        // The service id is turned into text for the option, so id 7 becomes "7".
        when (effect) {
            is Contract.Effect.AddServiceToFilter -> filterViewModel.handleEvent(
                FilterContract.Event.ToggleFilterOption(
                    option = FilterOption3.Service(
                        id = effect.service.id.toString(),
                        title = effect.service.title,
                    ),
                ),
            )
        }
    }
}
