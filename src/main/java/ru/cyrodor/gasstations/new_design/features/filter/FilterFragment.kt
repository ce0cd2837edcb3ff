/*
 * Shows the filter screen and sends its results back to the first fragment in the parent fragment
 * manager that implements FilterConsumer. A gas station repository built from the database DAOs
 * and the preselected options from the arguments feed FilterViewModel. The FilterScreen view
 * reports user events to the view model and renders state it receives through LiveData. One-off
 * effects arrive as a flow and become back navigation plus a consumer callback.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationsByQueryUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.SaveGasStationToSearchHistoryUseCase
import ru.cyrodor.gasstations.new_design.features.common.ProtectedScreen
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3

class FilterFragment : Fragment(), FilterHost, ProtectedScreen {
    private val gasStationRepository = GasStationRepositoryImpl(
        GasStationsDatabase.getInstance().gasStationDao(),
        GasStationsDatabase.getInstance().favoriteGasStationDao(),
        GasStationsDatabase.getInstance().searchHistoryDao(),
        GasStationsDatabase.getInstance().gasStationFuelsRelationDao()
    )

    /**
     * Created lazily on first access; selectedOptions is null when there are no arguments or the
     * stored list is null, so the view model then gets no preselection.
     */
    private val filterViewModel: FilterViewModel by viewModels {
        FilterViewModel.Factory(
            selectedOptions = arguments
                ?.let {
                    BundleCompat.getParcelableArrayList(
                        it, ARG_OPTIONS, FilterOption3::class.java
                    )
                }?.toSet(),
            getGasStationsByQuery = GetGasStationsByQueryUseCase(
                repository = gasStationRepository
            ),
            saveGasStationToSearchHistory = SaveGasStationToSearchHistoryUseCase(
                repository = gasStationRepository
            )
        )
    }

    /**
     * Picks the first matching fragment, or null when none is attached, in which case every
     * consumer callback below is skipped.
     */
    private fun getFilterConsumer(): FilterConsumer? =
        parentFragmentManager.fragments.filterIsInstance<FilterConsumer>().firstOrNull()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FilterScreen =
        FilterScreen(requireContext(), this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view does not implement Contract.Screen, nothing is wired, so no events, state or
        // effects pass between screen and view model.
        val contractScreen = view as? Contract.Screen ?: return
        contractScreen.onEvent = filterViewModel::handleEvent
        filterViewModel.screenState.observe(viewLifecycleOwner) { contractScreen.render(it) }
        // Effects are collected only while the view lifecycle is at least STARTED, and collection
        // ends with the view's lifecycle scope.
        filterViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach(::handleSideEffect)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Closes the filter first, then tells the consumer which station was picked.
     */
    override fun showGasStationDetails(id: String) {
        AppNavigator.popBackStack()
        getFilterConsumer()?.onGasStationSelected(id)
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            Contract.Effect.CloseFilter -> {
                AppNavigator.popBackStack()
            }

            // Pops the filter and tells the consumer to clear its filter, passing no options.
            Contract.Effect.ResetFilter -> {
                AppNavigator.popBackStack()
                getFilterConsumer()?.onFilterCleared()
            }

            is Contract.Effect.ShowFoundGasStation -> {
                showGasStationDetails(effect.id)
            }

            is Contract.Effect.ApplyFilterOptions -> {
                AppNavigator.popBackStack()
                getFilterConsumer()?.onApplyFilter(effect.options)
            }

            else -> Unit
        }
    }

    companion object {
        private const val ARG_OPTIONS: String = "ARG_OPTIONS"
        /**
         * A null set stores a null list, which reads back as no preselected options.
         */
        fun create(selectedOptions: Set<FilterOption3>?): FilterFragment = FilterFragment().apply {
            arguments = Bundle(1).apply {
                putParcelableArrayList(ARG_OPTIONS, selectedOptions?.toList()?.toCollection(ArrayList()))
            }
        }
    }
}
