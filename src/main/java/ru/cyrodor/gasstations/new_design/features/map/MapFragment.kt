/*
 * Runs the map screen: it builds a MapViewModel from database-backed repositories, lets a
 * MapScreen render its state and send UI events back to it, and while resumed collects screen
 * state, side effects, bottom sheet results and active orders. Every location action goes through
 * checkLocationSetting. That first checks that geo services are on, then requests fine location
 * permission, and only then runs the caller's block; when services are off it offers the system
 * settings instead. A broadcast receiver, registered in onResume and unregistered in onPause,
 * keeps the user marker in step with provider changes. The MapControl overrides let outside code
 * drive the map through the view model.
 */
package ru.cyrodor.gasstations.new_design.features.map

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.databinding.FragmentMapBinding
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.location.AndroidGeoServicesStateChecker
import ru.cyrodor.gasstations.new_design.data.location.LocationTrackerImpl
import ru.cyrodor.gasstations.new_design.data.location.UserLocationRepository
import ru.cyrodor.gasstations.new_design.data.springs.SpringRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.GeoObjectsRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.interactors.GetObservableGeoObjectsUseCase
import ru.cyrodor.gasstations.new_design.domain.geo_objects.common.models.GeoObject
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.interactors.GetGasStationByIdUseCase
import ru.cyrodor.gasstations.new_design.features.active_orders.ActiveOrdersHost
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetResult
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorManagerImpl
import ru.cyrodor.gasstations.new_design.features.common.ext.repeatOn
import ru.cyrodor.gasstations.new_design.features.common.navigation.AppNavigator
import ru.cyrodor.gasstations.new_design.features.filter.FilterFragment
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetResult
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.requestPermission
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.view.showAlertDialog
import ru.cyrodor.gasstations.new_design.features.map.mappers.PlacemarkMapper
import ru.cyrodor.gasstations.ui.new_design.screens.main.map.repository.MapObjectsRepositories

class MapFragment : Fragment(R.layout.fragment_map), MapControl {

    /**
     * Lazy because requireContext() throws before the fragment is attached. The single instance is
     * shared by the view model factory, onResume and adjustUserMarker.
     */
    private val geoServicesChecker: AndroidGeoServicesStateChecker by lazy(LazyThreadSafetyMode.NONE) {
        AndroidGeoServicesStateChecker(requireContext())
    }

    /**
     * Built once per fragment instance at construction and passed together to
     * GetObservableGeoObjectsUseCase. GetGasStationByIdUseCase below uses
     * MapObjectsRepositories.gasStationsRepository instead, not this list.
     */
    private val geoObjectRepos: List<GeoObjectsRepository> = listOf(
        GasStationRepositoryImpl(
            gasStationDao = GasStationsDatabase.getInstance().gasStationDao(),
            favoriteGasStationDao = GasStationsDatabase.getInstance().favoriteGasStationDao(),
            searchHistoryDao = GasStationsDatabase.getInstance().searchHistoryDao(),
            fuelsRelationDao = GasStationsDatabase.getInstance().gasStationFuelsRelationDao()
        ),
        SpringRepositoryImpl(SpringDatabase.getInstance().springDao())
    )

    /**
     * The factory runs only when no MapViewModel exists yet in the fragment's ViewModelStore.
     * After a configuration change the stored instance is reused, and this fragment's checker and
     * repositories are not passed in.
     */
    internal val mapViewModel: MapViewModel by viewModels {
        MapViewModel.Factory(
            GetObservableGeoObjectsUseCase(geoObjectRepos),
            PlacemarkMapper(),
            GetGasStationByIdUseCase(MapObjectsRepositories.gasStationsRepository),
            geoServicesChecker,
            UserLocationRepository(),
            LocationTrackerImpl(),
            ErrorDecoder
        )
    }

    /**
     * Registered as a field initializer, which satisfies the Activity Result rule that launchers
     * be registered before the fragment is created. The stored callback is cleared after every
     * result, so a later result cannot re-run an old block.
     */
    private val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            permissionCallback?.invoke()
        } else {
            // If onViewCreated restored a saved camera position, denial leaves the map there;
            // otherwise the map moves to the default location.
            if (KeyStoreManager.cameraPositionBeforeExit == null) {
                gotoDefaultPointOnStart()
            }
        }
        permissionCallback = null
    }

    /**
     * Set by requestLocationPermission just before the request and read only in the launcher's
     * result callback.
     */
    private var permissionCallback: (() -> Unit)? = null

    private var _screen: MapScreen? = null
    /**
     * Valid only between onViewCreated and onDestroyView; outside that window the !! throws, for
     * example if updateVisibleMapBottom is called after the view is destroyed.
     */
    internal val screen: MapScreen get() = _screen!!

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentMapBinding.bind(view)
        // The screen receives the view lifecycle rather than the fragment's, so its lifetime
        // follows the view, and it forwards its UI events to mapViewModel.handleEvent.
        _screen = MapScreen(viewLifecycleOwner.lifecycle, binding, mapViewModel::handleEvent)
        repeatOn(Lifecycle.State.RESUMED) {
            launch { mapViewModel.screenState.collect(screen::render) }
            launch { mapViewModel.sideEffect.collect(::handleSideEffect) }
            // Hosts are looked up when the block runs; if there is no host, the safe call makes
            // the coroutine finish without collecting.
            launch { bottomSheetHost?.resultEvents?.collect(::handleBottomSheetEvents) }
            launch { activeOrdersHost?.activeOrders?.collect(mapViewModel::updateActiveOrders) }
        }

        // Restores saved state after the screen exists. A restored camera position also stops the
        // permission-denial path from jumping to the default point.
        KeyStoreManager.cameraPositionBeforeExit?.let(mapViewModel::showCameraPosition)
        KeyStoreManager.selectedFilterOptions?.let(::applySelectedFilterOptions)
    }

    override fun onResume() {
        super.onResume()
        val intentFilter = IntentFilter()
        intentFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION)
        // Registered on every resume and unregistered on every pause, so registrations stay
        // paired.
        requireContext().registerReceiver(gpsStatusReceiver, intentFilter)
        // The flag lives in the view model, so the full check (dialog or permission prompt)
        // happens at most once per view model. Later resumes check state silently: tracking starts
        // only if services are both enabled and ready, and otherwise tracking stops and the marker
        // is hidden.
        if (!mapViewModel.didAskToEnableLocationOnce) {
            mapViewModel.markAskedToEnableLocation()
            checkLocationSetting {
                mapViewModel.startLocationTracking()
                adjustUserMarker()
                mapViewModel.handleEvent(Contract.Event.ShowUserLocation)
            }
        } else {
            if (geoServicesChecker.isEnabled() && geoServicesChecker.isReadyToWork()) {
                mapViewModel.startLocationTracking()
                adjustUserMarker()
            } else {
                mapViewModel.stopLocationTracking()
                mapViewModel.handleEvent(Contract.Event.HideUserMarker)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(gpsStatusReceiver)
        // Location is tracked only while the fragment is resumed; onResume decides whether to
        // start it again.
        mapViewModel.stopLocationTracking()
    }

    override fun onDestroyView() {
        // Cleared before super so nothing keeps a reference to the destroyed view's binding.
        _screen = null
        super.onDestroyView()
    }

    // Nearest parent fragment acting as the host, otherwise the activity if it is one
    internal val bottomSheetHost: BottomSheetHost?
        get() {
            var fragment = parentFragment
            while (fragment != null) {
                if (fragment is BottomSheetHost) return fragment
                fragment = fragment.parentFragment
            }
            return activity as? BottomSheetHost
        }

    /**
     * Uses the same ancestor walk as bottomSheetHost. When it returns null, the active-orders
     * collector and the dashboard effect do nothing.
     */
    internal val activeOrdersHost: ActiveOrdersHost?
        get() {
            var fragment = parentFragment
            while (fragment != null) {
                if (fragment is ActiveOrdersHost) return fragment
                fragment = fragment.parentFragment
            }
            return activity as? ActiveOrdersHost
        }

    internal fun handleSideEffect(effect: Contract.Effect) {
        when (effect) {
            is Contract.Effect.ShowFilter -> AppNavigator.navigate(
                FilterFragment.create(effect.options),
                addToBackStack = true
            )

            is Contract.Effect.ShowGeoObjectDetails -> bottomSheetHost?.showBottomSheet(
                HomeBottomSheetContent.GeoObjectDetails(effect.geoObject.id, effect.geoObject::class.java)
            )

            Contract.Effect.AllActiveOrdersClick -> activeOrdersHost?.openDashboard()

            is Contract.Effect.OpenActiveOrder -> bottomSheetHost?.showBottomSheet(
                HomeBottomSheetContent.Refueling(shop = effect.shop, activeOrderId = effect.orderId, isRefueling = effect.isRefueling)
            )

            is Contract.Effect.ShowError -> ErrorManagerImpl.instance.showError(
                errorText = effect.message.getText(requireContext())
            )

            // Retries the nearest-gas-station request once services are on and permission is
            // granted; if services are off, the dialog is shown and the request is dropped.
            Contract.Effect.RequestAdjustGeoServices -> checkLocationSetting {
                mapViewModel.handleEvent(Contract.Event.NearestGasStationClick)
            }
        }
    }

    /**
     * The when has no else branch, so other results are ignored. For example, Dismissed with any
     * content other than GeoObjectDetails, Goods or Refueling changes nothing.
     */
    internal fun handleBottomSheetEvents(result: BottomSheetResult) {
        when {
            result is HomeBottomSheetResult.Opened
                && result.content is HomeBottomSheetContent.GeoObjectDetails -> {
                mapViewModel.processOpeningGeoObjectDetails()
            }
            result is HomeBottomSheetResult.Dismissed &&
                (result.content is HomeBottomSheetContent.GeoObjectDetails
                || result.content is HomeBottomSheetContent.Goods
                || result.content is HomeBottomSheetContent.Refueling) -> {
                mapViewModel.processClosureGeoObjectDetails()
            }
            result is HomeBottomSheetResult.RequestAdjustSettings -> {
                mapViewModel.handleEvent(
                    Contract.Event.ShowSelectedPlacemarkWithBounds(result.isAllowInteraction)
                )
            }
        }
    }

    /**
     * Depends only on isReadyToWork; it does not check isEnabled, unlike onResume.
     */
    private fun adjustUserMarker() {
        if (geoServicesChecker.isReadyToWork()) {
            mapViewModel.handleEvent(Contract.Event.ShowUserMarker)
        } else {
            mapViewModel.handleEvent(Contract.Event.HideUserMarker)
        }
    }

    // Updates the user marker whenever location providers are switched on or off
    private val gpsStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                adjustUserMarker()
            }
        }
    }

    /**
     * Converts a bottom edge measured from the fragment root's top into one measured from the map
     * view's top. For example, bottom 1500 with the map at screen y 300 and the root at y 100
     * gives 1500 − 200 = 1300.
     */
    override fun updateVisibleMapBottom(bottom: Int) {
        val mapViewLocation = IntArray(2)
        val contentViewLocation = IntArray(2)

        screen.view.getLocationOnScreen(mapViewLocation)
        requireView().getLocationOnScreen(contentViewLocation)

        screen.updateVisibleMapBottom(
            bottom = bottom - (mapViewLocation[1] - contentViewLocation[1])
        )
    }

    override fun showUserLocation() {
        checkLocationSetting {
            mapViewModel.handleEvent(Contract.Event.ShowUserLocation)
        }
    }

    /**
     * Unlike showUserLocation and showNearestGasStation, this does not go through the location
     * check.
     */
    override fun showPlacemark(id: String, type: Class<out Placemark>) {
        mapViewModel.showPlacemark(id, type)
    }

    override fun showNearestGasStation() {
        checkLocationSetting {
            mapViewModel.handleEvent(Contract.Event.NearestGasStationClick)
        }
    }

    override fun applySelectedFilterOptions(options: Set<FilterOption3>) {
        mapViewModel.handleEvent(Contract.Event.ApplyFilter(options))
    }

    override fun resetAppliedFilter() {
        mapViewModel.handleEvent(Contract.Event.ResetFilterClick)
    }

    override fun openGeoObjectDetails(geoObject: GeoObject) {
        mapViewModel.handleSelectedGeoObject(geoObject)
    }

    private fun gotoDefaultPointOnStart() {
        mapViewModel.handleEvent(Contract.Event.ShowDefaultLocation)
    }

    /**
     * The block is stored for the launcher's result callback and also handed to requestPermission
     * as proceed. The rationale path shows the settings snackbar.
     */
    private fun requestLocationPermission(block: () -> Unit) {
        permissionCallback = block
        requestPermission(
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            launcher = locationPermissionLauncher,
            proceed = block,
            showRationale = ::showLocationPermissionExplanation
        )
    }

    /**
     * Positive opens the system location source settings, while negative and cancel do nothing.
     * The caller's pending block is never run from here, so the user has to retry the action after
     * enabling services.
     */
    private fun showTurnOnLocationServicesDialog() {
        showAlertDialog(
            title = getString(ru.cyrodor.gasstations.presentation.R.string.turn_on_geolocation),
            message = getString(ru.cyrodor.gasstations.presentation.R.string.geolocation_rationale),
            positiveBtnTitle = getString(ru.cyrodor.gasstations.R.string.common_settings),
            negativeBtnTitle = getString(ru.cyrodor.gasstations.R.string.common_no_thanks),
            positiveAction = {
                requireActivity().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            },
            negativeAction = {},
            cancelAction = {}
        )
    }

    internal fun showLocationPermissionExplanation() {
        // Anchored to the activity's decor root view, so it is shown over the whole window rather
        // than inside this fragment.
        val snackbar = Snackbar.make(
            requireActivity().window.decorView.rootView,
            getString(ru.cyrodor.gasstations.presentation.R.string.permission_explanation_location),
            Snackbar.LENGTH_LONG
        )
        // Opens this app's details page in system settings, using the package name from the
        // snackbar's context.
        snackbar.setAction(getString(ru.cyrodor.gasstations.presentation.R.string.settings)) {
            requireActivity().startActivity(
                Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", snackbar.context.packageName, null)
                )
            )
        }
        // Lets the long explanation wrap instead of being cut to one line.
        snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
            .setSingleLine(false)
        snackbar.show()
    }

    private fun checkLocationSetting(block: () -> Unit) {
        // When services are off, the block is never called and only the settings dialog appears.
        if (geoServicesChecker.isEnabled()) {
            requestLocationPermission { block() }
        } else {
            showTurnOnLocationServicesDialog()
        }
    }
}
