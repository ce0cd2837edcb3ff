/*
 * Shows the details of one gas station, identified by the id passed through create. The fragment
 * builds its repository and use cases itself and hands them to a view model factory. The screen
 * view sends user events to the view model and renders its state from LiveData. One-off effects
 * arrive as a flow that is collected only while the view is at least STARTED. Each effect becomes
 * a bottom sheet, a navigation, an error message or an auth request, sent to hosts found by
 * walking up the fragment tree.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station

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
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.auth.SessionRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.auth.interactors.IsUserAuthorizedUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.ToggleFavoriteStatusUseCase
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealObjectType
import ru.cyrodor.gasstations.new_design.features.appeals.create.AppealCreateFragment
import ru.cyrodor.gasstations.new_design.features.appeals.create.models.AppealObject
import ru.cyrodor.gasstations.new_design.features.auth.AuthFlowListener
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.gallery.ImageGalleryFragment
import ru.cyrodor.gasstations.new_design.features.gas_station.mappers.GasStationMapper
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent

class GasStationDetailsFragment : Fragment() {

    /**
     * Built when the fragment object is constructed, before it is attached, so it must not depend
     * on context; getInstance() is called once for each of the four DAOs.
     */
    private val gasStationRepository = GasStationRepositoryImpl(
        gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
        favoriteGasStationDao = GasStationsDatabase.getInstance().favoriteGasStationDao(),
        searchHistoryDao = GasStationsDatabase.getInstance().searchHistoryDao(),
        fuelsRelationDao = GasStationsDatabase.getInstance().gasStationFuelsRelationDao()
    )

    /**
     * The factory lambda runs when the view model is first read in onViewCreated and none is
     * stored yet for this fragment. It needs the arguments set by create: without ARG_ID,
     * checkNotNull throws IllegalStateException with the given message.
     */
    private val gasStationDetailsViewModel: GasStationDetailsViewModel by viewModels {
        val gasStationId = checkNotNull(arguments?.getString(ARG_ID)) {
            "Gas station id cannot be null!"
        }
        // Both use cases that take the repository share the single gasStationRepository instance
        // built above.
        GasStationDetailsViewModel.Factory(
            gasStationId = gasStationId,
            getGasStationById = GetGasStationByIdUseCase(gasStationRepository),
            mapper = GasStationMapper(),
            toggleFavoriteStatus = ToggleFavoriteStatusUseCase(gasStationRepository),
            isUserAuthorized = IsUserAuthorizedUseCase(SessionRepositoryImpl(ApiFactory.authService)),
            errorDecoder = ErrorDecoder
        )
    }

    // Nearest parent fragment implementing the host, otherwise the activity
    private val bottomSheetHost: BottomSheetHost?
        get() {
            // Starts at the direct parent and climbs, so the closest ancestor implementing the
            // host wins over outer ones and over the activity.
            var current: Fragment? = parentFragment
            while (current != null) {
                if (current is BottomSheetHost) return current
                current = current.parentFragment
            }
            // Gives null when the activity does not implement the host or the fragment is
            // detached; the getter is re-run on each read, so the host is resolved when the effect
            // is handled.
            return activity as? BottomSheetHost
        }

    /**
     * Same upward search as bottomSheetHost, but for AuthFlowListener; a null result makes
     * ShowAuth a no-op.
     */
    private val authFlowHost: AuthFlowListener?
        get() {
            var current: Fragment? = parentFragment
            while (current != null) {
                if (current is AuthFlowListener) return current
                current = current.parentFragment
            }
            return activity as? AuthFlowListener
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): GasStationDetailsScreen {
        // Declaring GasStationDetailsScreen as the return type narrows the View that Fragment
        // expects; requireContext() is valid here because the fragment is attached.
        return GasStationDetailsScreen(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the view does not implement Contract.Screen, the method returns early and neither
        // events, state nor effects get wired.
        val screenView = view as? Contract.Screen ?: return
        screenView.apply {
            onEvent = gasStationDetailsViewModel::handleEvent
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so a view recreated from the back stack does not get duplicate observers.
            gasStationDetailsViewModel.screenState.observe(viewLifecycleOwner) { screenState ->
                render(screenState)
            }
        }
        // flowWithLifecycle stops collecting below STARTED and restarts above it. launchIn on the
        // view's lifecycleScope cancels collection when the view is destroyed.
        gasStationDetailsViewModel.sideEffect
            .flowWithLifecycle(lifecycle = viewLifecycleOwner.lifecycle, minActiveState = Lifecycle.State.STARTED)
            .onEach { sideEffect ->
                handleSideEffect(sideEffect)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun handleSideEffect(sideEffect: Contract.Effect) {
        when (sideEffect) {
            is Contract.Effect.OpenRefuelFlow -> {
                // The safe call drops the effect silently when no host is found.
                bottomSheetHost?.showBottomSheet(
                    HomeBottomSheetContent.Refueling(shop = sideEffect.shop)
                )
            }

            is Contract.Effect.OpenGoodsFlow -> {
                bottomSheetHost?.showBottomSheet(
                    HomeBottomSheetContent.Goods(shop = sideEffect.shop)
                )
            }

            is Contract.Effect.OpenCreateAppealForm -> {
                val fragment = AppealCreateFragment.create(
                    appealObject = AppealObject(
                        id = sideEffect.id,
                        title = sideEffect.title,
                        address = sideEffect.address,
                        type = AppealObjectType.GAS_STATION
                    )
                )
                AppNavigator.navigate(
                    target = fragment,
                    addToBackStack = true
                )
            }

            is Contract.Effect.OpenImageGallery -> {
                // The gallery always opens at the first image, index 0.
                val fragment = ImageGalleryFragment.create(
                    images = sideEffect.images,
                    0
                )
                AppNavigator.navigate(
                    target = fragment,
                    addToBackStack = true
                )
            }

            is Contract.Effect.OpenNavigation -> {
                AppNavigator.navigateToExternalMap(
                    context = requireContext(),
                    lat = sideEffect.latitude,
                    lon = sideEffect.longitude
                )
            }

            is Contract.Effect.ShowError -> {
                // The message is resolved to text with the current context before it reaches the
                // error manager.
                ErrorManagerImpl.instance.showError(sideEffect.message.getText(requireContext()))
            }

            is Contract.Effect.ShowAuth -> {
                authFlowHost?.beginAuth(sideEffect.geoObject)
            }
        }
    }

    companion object {
        /**
         * Bundle key shared by create, which writes it, and the view model factory, which reads
         * it.
         */
        private val ARG_ID = "ARG_ID"

        fun create(gasStationId: String): GasStationDetailsFragment {
            return GasStationDetailsFragment().apply {
                // Bundle(1) sizes the bundle for its single entry, the station id.
                arguments = Bundle(1).apply {
                    putString(ARG_ID, gasStationId)
                }
            }
        }
    }
}
