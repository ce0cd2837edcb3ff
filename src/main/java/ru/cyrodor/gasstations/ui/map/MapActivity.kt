package ru.cyrodor.gasstations.ui.map

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.geometry.BoundingBox
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import kotlin.math.ln
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.ExternalNavigatorType
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.helpers.LocationPermissionHelper
import ru.cyrodor.gasstations.databinding.ActivityMapBinding
import ru.cyrodor.gasstations.models.PermissionType
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.models.request.RequestObject
import ru.cyrodor.gasstations.models.request.RequestObjectType
import ru.cyrodor.gasstations.ui.SuperActivity
import ru.cyrodor.gasstations.ui.bonuses.BonusesBurnActivity
import ru.cyrodor.gasstations.ui.bonuses.BonusesHistoryActivity
import ru.cyrodor.gasstations.ui.bonuses.TransactionRateActivity
import ru.cyrodor.gasstations.ui.charity.CharityActivity
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentActivity
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.FuelPaymentMethodActivity
import ru.cyrodor.gasstations.ui.map.viewModels.MapViewModel
import ru.cyrodor.gasstations.ui.map.viewModels.MysteryShopperActiveTasksViewModel
import ru.cyrodor.gasstations.ui.map.views.MapOrderItemView
import ru.cyrodor.gasstations.ui.mapItem.ImageGalleryActivity
import ru.cyrodor.gasstations.ui.mapItem.MapItemFragment
import ru.cyrodor.gasstations.ui.mapItem.listeners.MapItemListener
import ru.cyrodor.gasstations.ui.mysteryShopper.MysteryShopperActivity
import ru.cyrodor.gasstations.ui.notifications.NotificationActivity
import ru.cyrodor.gasstations.ui.other.ApplyPromoCodeBottomSheet
import ru.cyrodor.gasstations.ui.other.listeners.LoginListener
import ru.cyrodor.gasstations.ui.requests.RequestsActivity
import ru.cyrodor.gasstations.ui.tabs.TabItemFragment
import ru.cyrodor.gasstations.ui.tabs.listeners.TabItemListener
import ru.cyrodor.gasstations.ui.upgradeCard.story.UpgradeCardStoryActivity
import ru.cyrodor.gasstations.ui.user.UserProfileActivity

/**
 * Main screen of the old design: the map with gas stations, springs and ecology points, the bottom
 * tabs, the card of the selected map item, the fuel price picker, the nearest station, active
 * orders and the in-app notification.
 */
class MapActivity : SuperActivity(), TabItemListener, MapItemListener, LoginListener {

    private lateinit var binding: ActivityMapBinding

    val viewModel: MapViewModel by ViewModelLazy(
        MapViewModel::class,
        MapActivityStoreOwner(this),
        MapActivityDefaultFactory(this),
        MapActivityCreationExtras(null, this)
    )

    val mysteryShopperTaskViewModel: MysteryShopperActiveTasksViewModel by ViewModelLazy(
        MysteryShopperActiveTasksViewModel::class,
        MapActivityStoreOwner(this),
        MysteryShopperTaskViewModelFactory,
        MapActivityCreationExtras(null, this)
    )

    private lateinit var mapItemsView: MapItemsView
    private lateinit var mapUserLocation: MapUserLocation
    private lateinit var mapRouteView: MapRouteView

    val fuelTypePricePickerView: MapPricePickerView get() = binding.mapFuelTypePricePickerView
    val mysteryShopperView: MapMysteryShopperView get() = binding.mapMysteryView
    val transactionRateNotificationView: LastTransactionRateNotificationView
        get() = binding.mapTransactionRateNotificationView

    /** Fragment of the selected map item's card, or null while no card is shown. */
    var activeMapItemFragment: Fragment? = null
        private set
    private var activeTabItemFragment: TabItemFragment? = null

    var gotoUserLocationOnStart = true
    var lastGestureZoom = 0f

    private var selectedMapItemId: String? = null
    private var selectedMapItemType: MapItemType? = null

    private val cameraListener = object : CameraListener {
        override fun onCameraPositionChanged(
            map: Map,
            cameraPosition: CameraPosition,
            cameraUpdateReason: CameraUpdateReason,
            finished: Boolean
        ) {
            mapItemsView.onZoomChanged(cameraPosition.zoom)
            if (cameraUpdateReason == CameraUpdateReason.GESTURES) lastGestureZoom = cameraPosition.zoom
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // MapKit must be initialised before the map view is inflated.
        MapKitFactory.initialize(this)
        super.onCreate(savedInstanceState)
        binding = ActivityMapBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configureMap()
        configureTabs()
        configureViews()
        observeViewModel()

        onBackPressedDispatcher.addCallback(this) { onBack() }

        if (LocationPermissionHelper.isLocationPermissionGranted(this)) {
            mapUserLocation.subscribeLocationListener()
        } else {
            requestPermission(PermissionType.MAP_ON_START)
        }
        viewModel.sendOneSignalTokenIfNeeded(this)
    }

    override fun onStart() {
        super.onStart()
        binding.mapMapView.onStart()
        MapKitFactory.getInstance().onStart()
        if (LocationPermissionHelper.isLocationPermissionGranted(this)) {
            mapUserLocation.subscribeLocationListener()
        }
        viewModel.loadInAppNotification()
    }

    override fun onStop() {
        mapUserLocation.unsubscribeLocationListener()
        binding.mapMapView.onStop()
        MapKitFactory.getInstance().onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapRouteView.onDestroy()
        super.onDestroy()
    }

    override fun onPermissionResult(permission: String, permissionType: PermissionType, isGranted: Boolean) {
        if (!isGranted) return
        mapUserLocation.subscribeLocationListener()
        when (permissionType) {
            PermissionType.MAP_MY_LOCATION -> gotoUserLocation()
            PermissionType.MAP_NEAR_GAS_STATION -> showNearestGasStation()
            else -> Unit
        }
    }

    //region map
    private fun configureMap() {
        val map = binding.mapMapView.map
        mapItemsView = MapItemsView(map, this).apply {
            configureMap()
            onItemSelected = MapItemSelectionHandler(this@MapActivity)
        }
        map.addCameraListener(cameraListener)
        mapUserLocation = MapUserLocation(binding.mapMapView).apply {
            onLocationUpdated = MapUserLocationHandler(this@MapActivity)
        }
        mapRouteView = MapRouteView(binding.mapMapView).apply {
            onStart = RouteBuildingAction(this@MapActivity)
            onError = MapActivityRouteViewErrorCallback(this@MapActivity)
            onRouteBuilt = MapActivityRouteViewBoundsCallback(this@MapActivity)
        }
        gotoLocationPoint(Point(DEFAULT_LAT, DEFAULT_LON), DEFAULT_ZOOM, 0f)

        showGasStations(Core.searchFilter, false)
        showSpring()
        viewModel.getEcologies { mapItemsView.setItems(MapItemType.ECOLOGY, it) }
    }

    fun gotoLocationPoint(point: Point, zoom: Float, duration: Float) {
        val current = binding.mapMapView.map.cameraPosition
        gotoCameraPosition(CameraPosition(point, zoom, current.azimuth, current.tilt), duration)
    }

    fun gotoBoundingBox(boundingBox: BoundingBox) {
        // Centre of the box, zoomed so that its larger side fits the screen.
        val sw = boundingBox.southWest
        val ne = boundingBox.northEast
        val center = Point((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2)
        val span = maxOf(ne.latitude - sw.latitude, ne.longitude - sw.longitude, MIN_SPAN)
        val zoom = (ln(360.0 / span) / ln(2.0)).toFloat() - 1f
        gotoCameraPosition(CameraPosition(center, zoom, 0f, 0f), CAMERA_DURATION)
    }

    private fun gotoCameraPosition(cameraPosition: CameraPosition, duration: Float) {
        binding.mapMapView.map.move(cameraPosition, Animation(Animation.Type.SMOOTH, duration), null)
    }

    private fun zoomBy(delta: Float) {
        val current = binding.mapMapView.map.cameraPosition
        gotoCameraPosition(CameraPosition(current.target, current.zoom + delta, current.azimuth, current.tilt), ZOOM_DURATION)
    }

    private fun gotoUserLocation() {
        val location = Core.lastUserLocation.value
        if (location == null) {
            gotoUserLocationOnStart = true
            return
        }
        lastGestureZoom = USER_ZOOM
        gotoLocationPoint(location.position, USER_ZOOM, CAMERA_DURATION)
    }

    fun showGasStations(searchFilter: SearchFilter, moveToNearest: Boolean) {
        val userPoint = Core.lastUserLocation.value?.position
        val nearestPointOnMap = if (moveToNearest && userPoint != null) {
            MapViewModel.NearestPointOnMap(binding.mapMapView.map.visibleRegion, userPoint)
        } else {
            null
        }
        viewModel.getGasStations(searchFilter, viewModel.pickedFuelType.value?.id, nearestPointOnMap) { items, pointForCamera ->
            mapItemsView.setItems(MapItemType.GAS_STATION, items)
            reselectMapItem()
            pointForCamera?.let { gotoLocationPoint(it, binding.mapMapView.map.cameraPosition.zoom, CAMERA_DURATION) }
        }
    }

    fun showSpring() {
        viewModel.getSprings {
            mapItemsView.setItems(MapItemType.SPRING, it)
            reselectMapItem()
        }
    }

    private fun reselectMapItem() {
        val id = selectedMapItemId ?: return
        val type = selectedMapItemType ?: return
        mapItemsView.selectMapItem(id, type)
    }

    fun updateNearestGasStation(point: Point) {
        viewModel.getNearestGasStation(Core.searchFilter, point)
        viewModel.isGasStationNearby(point, NEARBY_RADIUS_IN_METERS)
    }
    //endregion

    //region views
    private fun configureViews() = with(binding) {
        mapPlusButton.setOnClickListener {
            zoomBy(1f)
            AnalyticsManager.logEvent(AnalyticEvent.MapZoomInBtn)
        }
        mapMinusButton.setOnClickListener {
            zoomBy(-1f)
            AnalyticsManager.logEvent(AnalyticEvent.MapZoomOutBtn)
        }
        mapGotoMyLocationButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.MapLocateMeBtn)
            requestPermission(PermissionType.MAP_MY_LOCATION)
        }
        mapGasStationNearButton.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.MapNearestGSBtn)
            requestPermission(PermissionType.MAP_NEAR_GAS_STATION)
        }

        mapFuelTypePricePickerButton.setOnClickListener { fuelTypePricePickerView.transitionToEnd() }
        fuelTypePricePickerView.onPickedFuelTypeUpdated = { fuelType ->
            viewModel.updatePickedFuelType(fuelType)
            fuelTypePricePickerView.transitionToStart()
        }

        mapNearestGasStationNew.visibility = View.GONE
        mapNearestGasStationNew.onCloseClicked = {
            mapNearestGasStationNew.visibility = View.GONE
            AnalyticsManager.logEvent(AnalyticEvent.NearestGSClose)
        }
        mapNearestGasStationNew.onNearestSelected = { id ->
            mapNearestGasStationNew.visibility = View.GONE
            AnalyticsManager.logEvent(AnalyticEvent.NearestGSClick)
            mapItemsView.selectMapItem(id, MapItemType.GAS_STATION)
            onMapItemSelected(id, MapItemType.GAS_STATION)
        }

        mapFuelGsConfirmView.visibility = View.GONE
        mapFuelDiscountCardView.visibility = View.GONE
        mapFuelDiscountCardView.onCloseClicked = { mapFuelDiscountCardView.visibility = View.GONE }

        mapInAppNotificationView.visibility = View.GONE
        mapInAppNotificationView.onCloseClicked = { viewModel.dismissNotification() }

        mysteryShopperView.visibility = View.GONE
        mysteryShopperView.onClicked = { MysteryShopperActivity.startActivity(this@MapActivity) }
        mysteryShopperView.onCloseClicked = { mysteryShopperView.visibility = View.GONE }

        mapServerChangedView.visibility = View.GONE

        mapTransactionRateNotificationMotionLayout.setTransitionListener(TransactionRateNotificationTransitionListener())
        val hitTest = TransactionRateHitTest(this@MapActivity)
        val rateAction = TransactionRateAction(this@MapActivity)
        mapTransactionRateNotificationMotionLayout.setOnDispatchTouchEvent { event ->
            if (event.action == MotionEvent.ACTION_UP && hitTest(event.x, event.y)) rateAction()
            false
        }
    }

    private fun showNearestGasStation() {
        val point = Core.lastUserLocation.value?.position
        if (point == null) {
            gotoUserLocationOnStart = true
            return
        }
        updateNearestGasStation(point)
        binding.mapNearestGasStationNew.visibility = View.VISIBLE
    }

    private fun observeViewModel() {
        viewModel.fuelTypes.observe(this) { fuelTypePricePickerView.setFuelTypes(it) }
        viewModel.pickedFuelType.observe(this) { fuelType ->
            binding.mapFuelTypePricePickerButton.setData(fuelType)
            fuelTypePricePickerView.setPickedFuelType(fuelType)
            showGasStations(Core.searchFilter, false)
        }
        viewModel.nearestGasStation.observe(this) { nearest ->
            val gasStation = nearest?.gasStation ?: return@observe
            binding.mapNearestGasStationNew.setData(
                gasStation,
                !Core.searchFilter.isEmpty(),
                getString(R.string.gas_station_title, gasStation.number.toString())
            )
        }
        viewModel.notification.observe(this) { notification ->
            val text = notification.text
            binding.mapInAppNotificationView.visibility =
                if (notification.isVisible && !text.isNullOrBlank()) View.VISIBLE else View.GONE
            if (text != null) binding.mapInAppNotificationView.setText(text)
        }
        viewModel.isAuthorized.observe(this) { isAuthorized ->
            if (isAuthorized) viewModel.startObserveActiveOrders() else viewModel.stopObserveActiveOrders()
        }
        viewModel.activeOrders.observe(this, MapActivityLifecycleObserver { showActiveOrders() })
        viewModel.card.observe(this) { card ->
            card ?: return@observe
            binding.mapBonusesInfoView.set(card.level, card.bonusCount)
        }
        viewModel.isCardVisible.observe(this) { isVisible ->
            binding.mapBonusesInfoView.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        UserManager.transactionToRate.observe(this) { transactionToRate ->
            if (transactionToRate != null) {
                transactionRateNotificationView.setData(transactionToRate)
                binding.mapTransactionRateNotificationMotionLayout.transitionToState(R.id.map_last_transaction_rate_notification_visible)
            } else {
                binding.mapTransactionRateNotificationMotionLayout.transitionToState(R.id.map_last_transaction_rate_notification_hide)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { Core.sync.gasStationSyncState.collect(GasStationSyncCollector(this@MapActivity)) }
                launch { Core.sync.springSyncState.collect(SpringSyncCollector(this@MapActivity)) }
                launch { Core.sync.payConfigSyncState.collect(PayConfigSyncCollector(this@MapActivity)) }
                launch { observeMysteryShopperBanner() }
                launch { observeNearestGasStationForMysteryShopper() }
            }
        }
    }

    private fun showActiveOrders() {
        val layout = binding.mapFuelActiveOrdersLayout
        layout.removeAllViews()
        viewModel.activeOrders.value.orEmpty().forEach { order ->
            layout.addView(MapOrderItemView(this).apply {
                orderId = order.id
                gasStationId = order.gasStationId
                setProgress(order.fuelQuantityCompletedPercent.toFloat())
                onClicked = { _, gasStationId ->
                    mapItemsView.selectMapItem(gasStationId, MapItemType.GAS_STATION)
                    onMapItemSelected(gasStationId, MapItemType.GAS_STATION)
                }
            })
        }
    }
    //endregion

    //region map item card
    fun onMapItemSelected(mapItemId: String, mapItemType: MapItemType) {
        closeTab()
        selectedMapItemId = mapItemId
        selectedMapItemType = mapItemType
        mapRouteView.removeRoute()
        viewModel.updateIsRouteOnScreen(false)

        val fragment = activeMapItemFragment as? MapItemFragment
        if (fragment != null) {
            fragment.setData(mapItemId, mapItemType)
        } else {
            val newFragment = MapItemFragment()
            newFragment.setData(mapItemId, mapItemType)
            activeMapItemFragment = newFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.map_item_fragment, newFragment)
                .commit()
        }
    }

    private fun closeMapItem() {
        (activeMapItemFragment as? MapItemFragment)?.close()
    }

    private fun removeMapItemFragment() {
        activeMapItemFragment?.let { removeFragment(it) }
        activeMapItemFragment = null
        selectedMapItemId = null
        selectedMapItemType = null
        mapItemsView.deselectCurrentPlacemark()
        mapRouteView.removeRoute()
        viewModel.updateIsRouteOnScreen(false)
    }

    override fun onDataUpdated(mapItemDetailed: MapItemDetailed) {
        (activeMapItemFragment as? MapItemFragment)?.onDataUpdated(mapItemDetailed)
    }

    override fun onLocationUpdated(mapItemDetailed: MapItemDetailed) {
        gotoLocationPoint(Point(mapItemDetailed.lat, mapItemDetailed.lon), maxOf(lastGestureZoom, USER_ZOOM), CAMERA_DURATION)
    }

    override fun onMapItemClose() {
        removeMapItemFragment()
    }

    override fun onMapItemRoute(mapItemDetailed: MapItemDetailed) {
        val from = Core.lastUserLocation.value?.position
        if (from == null) {
            requestPermission(PermissionType.MAP_ROUTE)
            showToast(getString(R.string.geo_permission_message))
            return
        }
        viewModel.updateIsRouteOnScreen(true)
        mapRouteView.requestRoute(from, Point(mapItemDetailed.lat, mapItemDetailed.lon))
    }

    override fun onMapItemStart(lat: Double, lon: Double) {
        NavigateBottomSheet().apply {
            setNavigatorTypes(ExternalNavigatorType.entries)
            onNavigatorSelected = MapActivityNavigationHandler(lat, lon, this@MapActivity)
        }.show(supportFragmentManager, NavigateBottomSheet::class.java.simpleName)
    }

    override fun gotoPhotos(photos: List<String>) {
        ImageGalleryActivity.start(this, photos)
    }

    override fun gotoFuelPayment(mapItemDetailed: MapItemDetailed, fuelTypeId: String?) {
        startActivity(FuelPaymentActivity.createIntent(this, mapItemDetailed.id, fuelTypeId))
    }

    override fun gotoRequestCreate(mapItemDetailed: MapItemDetailed) {
        gotoRequestCreate(
            RequestObject(
                id = mapItemDetailed.id,
                type = RequestObjectType.from(mapItemDetailed.itemType),
                title = mapItemDetailed.name,
                address = mapItemDetailed.address,
                photoUrl = mapItemDetailed.photo
            )
        )
    }
    //endregion

    //region tabs
    private fun configureTabs() {
        binding.mapTabLayout.tabSelected = { tabType -> showTab(tabType) }
    }

    private fun showTab(tabType: MainTabLayout.TabType?) {
        if (tabType == null) {
            activeTabItemFragment?.close()
            return
        }
        closeMapItem()
        val fragment = activeTabItemFragment
        if (fragment != null && fragment.isAdded) {
            fragment.setTabType(tabType)
        } else {
            val newFragment = TabItemFragment()
            newFragment.setTabType(tabType)
            activeTabItemFragment = newFragment
            supportFragmentManager.beginTransaction()
                .replace(R.id.tab_item_fragment, newFragment)
                .commit()
        }
    }

    private fun closeTab() {
        if (binding.mapTabLayout.selectedTabType != null) binding.mapTabLayout.closeSelected()
    }

    private fun onBack() {
        val tab = activeTabItemFragment
        when {
            fuelTypePricePickerView.closeView() -> Unit
            binding.mapFuelGsConfirmView.tryToCloseView() -> Unit
            tab != null && binding.mapTabLayout.selectedTabType != null && tab.canGoBack() -> tab.goBack()
            binding.mapTabLayout.selectedTabType != null -> closeTab()
            activeMapItemFragment != null -> closeMapItem()
            else -> finish()
        }
    }

    override fun expandToFullScreen() {
        activeTabItemFragment?.expandToFullScreen()
    }

    override fun gotoUserProfile() {
        startActivity(Intent(this, UserProfileActivity::class.java))
    }

    override fun gotoPaymentMethods() {
        startActivity(Intent(this, FuelPaymentMethodActivity::class.java))
    }

    override fun gotoBonusesHistory() {
        startActivity(Intent(this, BonusesHistoryActivity::class.java))
    }

    override fun gotoBonusesBurnInfo() {
        startActivity(Intent(this, BonusesBurnActivity::class.java))
    }

    override fun gotoRequestCreate() {
        gotoRequestCreate(null)
    }

    override fun gotoBonuses() {
        binding.mapTabLayout.selectTab(MainTabLayout.TabType.BONUSES)
    }

    override fun gotoQRCode() {
        binding.mapTabLayout.selectTab(MainTabLayout.TabType.QRCODE)
    }

    override fun gotoPromoCode() {
        ApplyPromoCodeBottomSheet().show(supportFragmentManager, ApplyPromoCodeBottomSheet::class.java.simpleName)
    }

    override fun gotoDebug() = Unit

    override fun gotoCharity() {
        startActivity(Intent(this, CharityActivity::class.java))
    }

    override fun gotoNotifications() {
        startActivity(Intent(this, NotificationActivity::class.java))
    }

    override fun gotoUpgradeCard() {
        startActivity(Intent(this, UpgradeCardStoryActivity::class.java))
    }

    override fun gotoRequests() {
        startActivity(Intent(this, RequestsActivity::class.java))
    }

    fun goToRateTransaction() {
        if (UserManager.transactionToRate.value == null) return
        startActivity(Intent(this, TransactionRateActivity::class.java))
    }

    override fun onAuthorized() {
        activeTabItemFragment?.updateNavGraph()
    }

    override fun onUnauthorized() {
        Core.logout()
        activeTabItemFragment?.updateNavGraph()
    }

    override fun onTabItemViewLayout() = Unit

    override fun onGasStationSelectedFromTab(gasStationId: String) {
        mapItemsView.selectMapItem(gasStationId, MapItemType.GAS_STATION)
        onMapItemSelected(gasStationId, MapItemType.GAS_STATION)
    }

    /**
     * Called when the tab panel collapsed (or, for search, was dragged from full to preview). A
     * collapsed panel is removed, so that it no longer covers the map.
     */
    override fun onTabItemClose() {
        val fragment = activeTabItemFragment ?: return
        if (fragment.motionLayoutState == R.id.tab_item_initial_state) {
            removeFragment(fragment)
            activeTabItemFragment = null
            if (binding.mapTabLayout.selectedTabType != null) binding.mapTabLayout.closeSelected()
        }
    }

    override fun getActiveTabItemMotionLayoutState(): Int? = activeTabItemFragment?.motionLayoutState
    //endregion

    //region LoginListener
    override fun onAuthSuccess() {
        onAuthorized()
    }

    override fun onAuthCancelled() {
        closeTab()
    }
    //endregion

    private companion object {
        const val DEFAULT_LAT = 55.791630486291055
        const val DEFAULT_LON = 49.114999076319776
        const val DEFAULT_ZOOM = 10f
        const val USER_ZOOM = 16f
        const val CAMERA_DURATION = 1f
        const val ZOOM_DURATION = 0.3f
        const val NEARBY_RADIUS_IN_METERS = 300.0
        const val MIN_SPAN = 0.001
    }
}
