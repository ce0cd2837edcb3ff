/*
 * Shows the favorite gas stations screen inside the filter UI and links it to its view model. The
 * view model is built lazily from DAOs of the shared database. Once the view exists, user events
 * go to the view model. State and side effects are collected only while the view is resumed.
 * Requests to open a station's details go to the nearest FilterHost.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites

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
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ObserveFavoriteGasStationsUseCase
import ru.cyrodor.gasstations.new_design.features.filter.FilterHost

class FilterFavoritesFragment : Fragment() {

    /**
     * The factory lambda runs only on first access to screenViewModel, so the repository and DAOs
     * are created then, not when the fragment is constructed.
     */
    private val screenViewModel: FilterFavoritesViewModel by viewModels {
        val observeFavoriteGasStationsUseCase = ObserveFavoriteGasStationsUseCase(
            repository = GasStationRepositoryImpl(
                gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
                favoriteGasStationDao = GasStationsDatabase.getInstance().favoriteGasStationDao(),
                searchHistoryDao = GasStationsDatabase.getInstance().searchHistoryDao(),
                fuelsRelationDao = GasStationsDatabase.getInstance()
                    .gasStationFuelsRelationDao(),
            )
        )
        FilterFavoritesViewModel.Factory(
            observeFavoriteGasStationsUseCase = observeFavoriteGasStationsUseCase,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FilterFavoritesScreen {
        return FilterFavoritesScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the created view is not a Contract.Screen, no events or collectors are wired and the
        // screen stays inert.
        val screen = view as? Contract.Screen ?: return
        screen.onEvent = screenViewModel::handleEvent
        // Collection is tied to viewLifecycleOwner and RESUMED. It stops when the view leaves
        // RESUMED and restarts on return, so a recreated view gets fresh collectors.
        screenViewModel.screenState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { screen.render(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        screenViewModel.sideEffect
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { handleSideEffect(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.ShowFavoriteGasStationDetails -> getFilterHost()?.showGasStationDetails(effect.id)
        }
    }

    // Walks up the parent fragments to the first FilterHost, falling back to the activity.
    private fun getFilterHost(): FilterHost? {
        var candidate: Any? = parentFragment
        // The loop ends once a fragment has no parent, so every ancestor is checked before the
        // activity.
        while (candidate != null) {
            if (candidate is FilterHost) {
                return candidate
            }
            candidate = (candidate as? Fragment)?.parentFragment
        }
        return activity as? FilterHost
    }

}
