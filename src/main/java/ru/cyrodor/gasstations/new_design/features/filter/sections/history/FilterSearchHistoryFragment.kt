/*
 * Hosts the search-history section. The fragment builds its view model over the database-backed
 * repository, renders the view model's state into a FilterSearchHistoryScreen and sends the
 * screen's events back to the view model. ShowRecentGasStation effects go up to the nearest
 * FilterHost. Both flows are collected only while the view is resumed.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history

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
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ObserveGasStationsSearchHistoryUseCase
import ru.cyrodor.gasstations.new_design.features.filter.FilterHost

class FilterSearchHistoryFragment : Fragment() {

    /**
     * The factory is used only when no view model exists yet for this fragment; all four DAOs come
     * from the same shared GasStationsDatabase instance.
     */
    private val screenViewModel by viewModels<FilterSearchHistoryViewModel> {
        FilterSearchHistoryViewModel.Factory(
            ObserveGasStationsSearchHistoryUseCase(
                GasStationRepositoryImpl(
                    GasStationsDatabase.getInstance().gasStationDao(),
                    GasStationsDatabase.getInstance().favoriteGasStationDao(),
                    GasStationsDatabase.getInstance().searchHistoryDao(),
                    GasStationsDatabase.getInstance().gasStationFuelsRelationDao(),
                ),
            ),
        )
    }

    // Nearest parent fragment implementing FilterHost, falling back to the activity
    private val filterHost: FilterHost?
        get() {
            // Worked out again on every read rather than cached; it yields null when neither a
            // parent fragment nor the activity implements FilterHost.
            var parent = parentFragment
            while (parent != null) {
                if (parent is FilterHost) return parent
                parent = parent.parentFragment
            }
            return activity as? FilterHost
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FilterSearchHistoryScreen {
        return FilterSearchHistoryScreen(context = requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns without wiring events or collectors when the view doesn't implement
        // Contract.Screen.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = screenViewModel::handleEvent

        // flowWithLifecycle stops collecting below RESUMED and restarts on resume, so render runs
        // only while the view is resumed. Collection is bound to viewLifecycleOwner, so it ends
        // when the view is destroyed.
        screenViewModel.screenState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach(screen::render)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        screenViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach(::handleSideEffect)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        if (effect is Contract.Effect.ShowRecentGasStation) {
            // The effect is silently dropped when no FilterHost is found.
            filterHost?.showGasStationDetails(effect.id)
        }
    }
}
