/*
 * Connects a map fragment's views to a Yandex map facade: taps on placemarks, the filter, zoom
 * buttons, the nearest-station button and active orders become Contract events, and each rendered
 * State is applied to the map and overlay views. The constructor registers the screen as a
 * lifecycle observer, wires listeners and window insets, and builds the facade, which is started
 * on resume, stopped on pause and destroyed on destroy. render works through the state's fields,
 * mostly via consume, and compares the filter with the previously rendered state so unchanged
 * filters are not redrawn. Between calls the screen keeps the selected placemark, the last state,
 * the displayed orders and the visible map bottom, which together drive camera centring and
 * order-list updates.
 */
package ru.cyrodor.gasstations.new_design.features.map

import android.content.Context
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.yandex.mapkit.map.CameraPosition
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.databinding.FragmentMapBinding
import ru.cyrodor.gasstations.new_design.data.yandex.maps.YandexMapFacade
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.Placemark
import ru.cyrodor.gasstations.new_design.data.yandex.maps.models.ZoomLevel
import ru.cyrodor.gasstations.new_design.features.active_orders.models.ActiveOrderUi
import ru.cyrodor.gasstations.new_design.features.map.Contract.State
import ru.cyrodor.gasstations.new_design.features.map.views.MapActiveOrderView
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.R as BaseUiR
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString
import kotlin.collections.getOrNull
import kotlin.ranges.coerceIn

/**
 * Every event goes through onEvent?.invoke, so while onEvent is null all taps are silently
 * dropped.
 */
class MapScreen(
    private val lifecycle: Lifecycle,
    private val binding: FragmentMapBinding,
    override var onEvent: ((Contract.Event) -> Unit)?,
) : Contract.Screen, DefaultLifecycleObserver {

    override val view: View
        get() = binding.root

    override val currentZoom: ZoomLevel
        get() = mapFacade.getCurrentZoom()

    override val lastCameraPosition: CameraPosition?
        get() = mapFacade.lastCameraPosition

    private val context = binding.root.context

    /**
     * The labelled run lets this@i refer to the map view handed to the facade rather than to
     * MapScreen.
     */
    private val mapFacade = binding.map.run i@{
        YandexMapFacade(this@i).apply {
            isLoggable = false
            setOnPlacemarkTapListener(object : YandexMapFacade.PlacemarkTapListener {
                override fun invoke(placemark: Placemark) {
                    this@MapScreen.onEvent?.invoke(Contract.Event.PlacemarkSelect(placemark))
                }
            })
        }
    }

    /**
     * Set when a placemark's icon is selected or its bubble is shown, read by
     * centerSelectedPlacemark, and cleared only when an icon is deselected.
     */
    private var selectedPlacemark: Placemark? = null
    /**
     * Read only by renderFilter, to skip the filter when it equals the last rendered one.
     */
    private var previousState: Contract.State? = null
    /**
     * Last list applied to the order views; compared by equality so an identical list causes no
     * view work.
     */
    private var currentOrders: List<ActiveOrderUi> = emptyList()
    /**
     * A negative value means no bottom has been reported, and updateMapFocusPoint then uses the
     * whole view height.
     */
    private var visibleMapBottom: Int = -1

    init {
        // Registering here makes onResume, onPause and onDestroy below fire; onDestroy removes the
        // observer again.
        lifecycle.addObserver(this)
        binding.filter.run {
            setOnClickListener { this@MapScreen.onEvent?.invoke(Contract.Event.FilterClick) }
            onReset = { this@MapScreen.onEvent?.invoke(Contract.Event.ResetFilterClick) }
        }
        binding.zoom.setListener { isZoomIn -> handleZoom(isZoomIn) }
        binding.nearestGasStation.run {
            setOnClickListener { this@MapScreen.onEvent?.invoke(Contract.Event.NearestGasStationClick) }
        }
        // The filter sits 11 dp below the status bar, the nearest-station button 103 dp above the
        // navigation bar, and the protection views take the bars' heights; the insets are returned
        // unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).run {
                binding.filter.updateLayoutParams<MarginLayoutParams> {
                    topMargin = top + 11.dpToPx
                }
                binding.nearestGasStation.updateLayoutParams<MarginLayoutParams> {
                    bottomMargin = bottom + 103.dpToPx
                }
                mapFacade.setLogoPadding(horizontal = 8.dpToPx, vertical = bottom + 6.dpToPx)
                binding.statusBarProtectionView.updateLayoutParams<MarginLayoutParams> {
                    height = top
                }
                binding.navBarProtectionView.updateLayoutParams<MarginLayoutParams> {
                    height = bottom
                }
            }
            windowInsets
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        mapFacade.run {
            onStart()
        }
        System.out.println("!!! MapScreen resumed")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The camera is saved before the facade is stopped, so the stored position reflects the
        // map as it was just before leaving.
        KeyStoreManager.cameraPositionBeforeExit = mapFacade.lastCameraPosition
        mapFacade.stopUserLocationObserving()
        mapFacade.run {
            onStop()
        }
        System.out.println("!!! MapScreen stopped")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        mapFacade.onDestroy()
        lifecycle.removeObserver(this)
        System.out.println("!!! MapScreen destroyed")
        super.onDestroy(owner)
    }

    @Suppress("RedundantLambdaArrow")
    override fun render(state: Contract.State) {
        state.placemarks?.consume { mapFacade.addPlacemarks(it) }
        renderFilter(state)
        state.notifyAboutPrices?.consume { notifyAboutPrices() }
        state.selectPlacemark?.consume { effect ->
            val placemark = effect.placemark
            when (effect) {
                is Contract.State.PlacemarkEffect.Icon -> changePlacemarkIcon(placemark, effect.isSelected)
                is Contract.State.PlacemarkEffect.Bubble -> {
                    if (effect.isVisible) {
                        selectedPlacemark = placemark
                        hideFilter()
                        // The filter slides away before the balloon appears; centring is posted
                        // 100 ms later and uses whatever selectedPlacemark holds at that moment.
                        mapFacade.showBalloon(placemark.id, placemark::class.java)
                        view.postDelayed({ centerSelectedPlacemark() }, 100L)
                    } else {
                        showFilter()
                        mapFacade.removeBalloon(placemark.id, placemark::class.java)
                    }
                    // Other map objects stay unclickable while a bubble is open and become
                    // clickable again when it closes.
                    mapFacade.isMapObjectsClickable = !effect.isVisible
                }
            }
        }
        // Unlike most fields, userMarker is applied on every render; a SecurityException from
        // starting or stopping location observing is only printed.
        state.userMarker?.let { marker ->
            try {
                when (marker) {
                    State.UserMarker.Visible -> mapFacade.startUserLocationObserving()
                    State.UserMarker.Invisible -> mapFacade.stopUserLocationObserving()
                }
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        state.showUserLocation?.consume { mapFacade.showUserLocation() }
        state.showDefaultLocation?.consume {
            // The default location is shown at zoom 10 with a one-unit animation, while
            // showLocation below jumps with duration 0.
            mapFacade.showLocation(
                YandexMapFacade.DEFAULT_LOCATION,
                10f,
                duration = 1f,
            )
        }
        state.showLocation?.consume { cameraPosition ->
            val point = cameraPosition.target
            mapFacade.showLocation(point, cameraPosition.zoom, duration = 0f)
        }
        state.activeOrders?.consume(::updateActiveOrders)
        // The nearest-station view is re-rendered on every call, including when the value is
        // unchanged.
        binding.nearestGasStation.render(nearestGasStation = state.nearestGasStation)
        state.isPlacemarksClickable?.consume { isClickable ->
            mapFacade.isMapObjectsClickable = isClickable
        }
        state.showUserAndSelectedPlacemark?.consume {
            mapFacade.showLocationsAccordingToUser(it.point)
        }
        state.cameraEffect?.consume { cameraEffect ->
            when (cameraEffect) {
                is State.CameraEffect.ShowPlacemarkOnly -> {
                    val point = cameraEffect.placemark.point
                    mapFacade.showLocation(point, 16.0f, duration = 1f)
                }
                is State.CameraEffect.ShowUserAndPlacemark -> {
                    val point = cameraEffect.placemark.point
                    mapFacade.showLocationsAccordingToUser(point)
                }
            }
        }
        // Stored last, so renderFilter in the next call compares against this state.
        previousState = state
    }

    private fun notifyAboutPrices() {
        // The toast appears only while the current zoom is below ZoomLevel.MAX.
        if (mapFacade.getCurrentZoom().rawValue < ZoomLevel.MAX.rawValue) {
            Toast.makeText(
                /* context = */ context,
                /* text = */ context.getString(R.string.placemark_with_price_scale_toast),
                /* duration = */ Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun renderFilter(state: Contract.State) {
        // On the first render previousState is null, so the filter is always drawn once.
        if (state.gasStationFilter != previousState?.gasStationFilter) {
            when (val filter = state.gasStationFilter) {
                State.Filter.Initial -> binding.filter.reset()
                is State.Filter.MultipleOptions -> {
                    binding.filter.renderFilterState(
                        state =
                            view.context.getString(
                                R.string.map_gas_station_filter_options_applied,
                                filter.quantity,
                            ),
                    )
                }
                is State.Filter.SingleOption -> binding.filter.renderFilterState(state = filter.title)
                is State.Filter.Visibility -> {
                    // A Visibility filter only animates the chip in or out and leaves its text
                    // untouched.
                    if (filter.isVisible) {
                        showFilter()
                    } else {
                        hideFilter()
                    }
                }
            }
        }
    }

    private fun updateMapFocusPoint() {
        // Before layout the view measures 0 by 0, and the focus point is then left unchanged.
        if (view.width > 0 && view.height > 0) {
            val mapVisibleHeight =
                if (visibleMapBottom < 0) {
                    view.height.toFloat()
                } else {
                    // Clamped into the view: with a view height of 1800, a reported bottom of 2000
                    // becomes 1800, and a bottom of 0 resets the focus point instead.
                    visibleMapBottom.coerceIn(0, view.height).toFloat()
                }

            if (mapVisibleHeight <= 0) {
                mapFacade.resetFocusPoint()
                return
            }

            val focusX = view.width / 2f
            // With a 1080 by 1800 view and a visible bottom of 1200, the focus becomes (540, 600),
            // the centre of the uncovered part.
            val focusY = (mapVisibleHeight + 0) / 2f
            mapFacade.setFocusPoint(focusX, focusY)
        }
    }

    private fun updateActiveOrders(orders: List<ActiveOrderUi>) {
        if (orders == currentOrders) return

        // A size change rebuilds every view; the same size reuses the views when their order ids
        // still line up.
        val sizeChanged = orders.size != currentOrders.size

        if (sizeChanged) {
            rebuildOrders(orders)
        } else {
            updateExistingOrders(orders)
        }

        currentOrders = orders
        binding.activeOrders.isVisible = orders.isNotEmpty()
    }

    private fun rebuildOrders(orders: List<ActiveOrderUi>) {
        binding.activeOrders.removeAllViews()
        orders.forEach { order ->
            binding.activeOrders.addView(createOrderView(order))
        }
        // Above two orders an extra all-orders entry follows them, so three orders produce four
        // children.
        if (orders.size > 2) {
            binding.activeOrders.addView(createAllOrdersView())
        }
    }

    private fun updateExistingOrders(orders: List<ActiveOrderUi>) {
        with(binding.activeOrders) {
            // Only views with an orderId are collected; the all-orders view is created without one
            // being set.
            val orderViews =
                children
                    .filterIsInstance<MapActiveOrderView>()
                    .filter { it.orderId != null }
                    .toList()

            orders.forEachIndexed { index, newOrder ->
                val currentView = orderViews.getOrNull(index) ?: return@forEachIndexed
                if (currentView.orderId == newOrder.id) {
                    bindOrderToView(currentView, newOrder)
                } else {
                    // Any id mismatch at an index means the order changed, so the list is rebuilt
                    // from scratch and the loop stops.
                    rebuildOrders(orders)
                    return
                }
            }
        }
    }

    private fun bindOrderToView(
        view: MapActiveOrderView,
        order: ActiveOrderUi,
    ) {
        // Refuelling orders get the filling text in green; all others get the charging text in
        // orange.
        val (textRes, colorRes) =
            if (order.isRefueling) {
                PresentationR.string.active_order_view_filling to BaseUiR.color.green_base
            } else {
                PresentationR.string.active_order_view_charging to BaseUiR.color.orange_base_text
            }

        view.apply {
            orderId = order.id
            gasStationId = order.gasStationId
            isRefueling = order.isRefueling
            // The chosen string is formatted with fuelQuantityComplete before being set with its
            // colour.
            setTitle(context.getString(textRes, order.fuelQuantityComplete), colorRes)
        }
    }

    private fun createOrderView(order: ActiveOrderUi): View {
        val context = view.context
        return MapActiveOrderView(context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomMargin = 10.dpToPx
                }

            bindOrderToView(this, order)

            // A click raises an event only when both ids are present.
            onClicked = { orderId, gasStationId, isRefueling ->
                if (orderId != null && gasStationId != null) {
                    onEvent?.invoke(Contract.Event.ActiveOrderClick(orderId, gasStationId, isRefueling))
                }
            }
        }
    }

    private fun createAllOrdersView(): View =
        MapActiveOrderView(view.context).apply {
            layoutParams =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    bottomMargin = 10.dpToPx
                }
            setTitle(getString(PresentationR.string.active_order_view_all_orders), BaseUiR.color.black_base)
            // The all-orders view ignores the click arguments and always raises
            // AllActiveOrdersClick.
            onClicked = { _, _, _ -> onEvent?.invoke(Contract.Event.AllActiveOrdersClick) }
        }

    private fun hideFilter() {
        binding.filter
            .animate()
            .translationY(-binding.filter.bottom.toFloat())
            .setDuration(ANIMATION_DURATION_IN_MS)
            .setInterpolator(AccelerateInterpolator())
            .start()
    }

    private fun showFilter() {
        binding.filter
            .animate()
            .translationY(0.0f)
            .setDuration(ANIMATION_DURATION_IN_MS)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    private fun handleZoom(isZoomIn: Boolean) {
        when {
            isZoomIn -> mapFacade.zoomIn()
            else -> mapFacade.zoomOut()
        }
    }

    private fun changePlacemarkIcon(
        placemark: Placemark,
        isSelected: Boolean,
    ) {
        // Selecting saves the camera before flying to the placemark, so deselecting can reset the
        // focus point and restore that saved view.
        if (isSelected) {
            selectedPlacemark = placemark
            mapFacade.saveCameraPosition()
            centerSelectedPlacemark()
        } else {
            selectedPlacemark = null
            mapFacade.resetFocusPoint()
            mapFacade.restoreCameraPosition()
        }
    }

    /**
     * Only stores the value; it takes effect at the next centring of a selected placemark.
     */
    fun updateVisibleMapBottom(bottom: Int) {
        visibleMapBottom = bottom
    }

    private fun centerSelectedPlacemark() {
        selectedPlacemark?.let { placemark ->
            updateMapFocusPoint()
            mapFacade.showLocation(placemark.point, 16.0f, duration = 1f)
        }
    }

    private companion object {
        /**
         * Shared by hideFilter and showFilter so both directions take equally long.
         */
        const val ANIMATION_DURATION_IN_MS = 300L
    }
}
