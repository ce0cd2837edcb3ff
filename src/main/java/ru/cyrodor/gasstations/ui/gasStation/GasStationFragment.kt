/*
 * Shows a gas station's details in a two-column grid and forwards touches to the adapter's
 * horizontal fuel types list. Station data is requested through the view model in onStart, in
 * getDataIfNeeded and on each sync state emission. The LiveData observer caches the result in
 * gasStationFull and, while visible, pushes it to the adapter and tabActivity. Adapter callbacks
 * open fuel payment, photos, request creation or the goods screen. The caller feeds each touch to
 * onDispatchTouchEvent, which tracks gesture state across calls and sends translated copies to
 * fuelTypesRecyclerView.
 */
package ru.cyrodor.gasstations.ui.gasStation

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView
import ru.cyrodor.gasstations.ui.gasStation.adapters.GasStationAdapter
import ru.cyrodor.gasstations.ui.mapItem.MapItemContentFragment

class GasStationFragment : MapItemContentFragment() {
    // region refs of the views
    private lateinit var recyclerView: MotionRecyclerView
    private lateinit var gasStationAdapter: GasStationAdapter

    private lateinit var gasStationManager: GridLayoutManager
    // endregion

    private var gasStationFull: GasStationFull? = null
    private val viewModel: GasStationViewModel by viewModels()

    private val spanCount = 2

    /**
     * A new id drops the cached station, so mapItemDetailed returns null and getDataIfNeeded
     * requests again until the observer delivers data.
     */
    override var mapItemId: String? = null
        set(value) {
            field = value
            gasStationFull = null
        }

    override val mapItemType: MapItemType
        get() = MapItemType.GAS_STATION
    override val mapItemDetailed: MapItemDetailed?
        get() {
            // Built fresh on each read from the cached station, or null while nothing is loaded.
            return gasStationFull?.let { MapItemDetailed(it) }
        }

    // region Lifecycle methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_gas_station, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // region recycler view
        recyclerView = view.findViewById(R.id.gas_station_recyclerView)
        // The lambda's answer depends only on whether the motion layout is currently in the
        // preview state.
        recyclerView.onDispatchTouchEvent = onDispatchTouchEvent@{
            return@onDispatchTouchEvent motionLayoutState == R.id.map_item_preview_state
        }

        // The local shadows the lateinit property until it is assigned below, so the callbacks and
        // the observer capture this instance.
        val gasStationAdapter = GasStationAdapter(spanCount = spanCount)
        gasStationAdapter.onFuelTypeSelected = { fuelTypeId ->
            mapItemDetailed?.let {
                // Payment opens only for stations that allow online payment; taps on other
                // stations do nothing.
                if (it.payOnline) {
                    AnalyticsManager.logEvent(
                        AnalyticEvent.RefuelClick(it.id, fuelTypeId)
                    )
                    tabActivity?.gotoFuelPayment(it, fuelTypeId)
                }
            }
        }
        gasStationAdapter.onPhotosPressed = {
            gotoPhotos(it)
        }
        gasStationAdapter.createRequest = {
            gotoRequestCreate()
        }
        gasStationAdapter.doOnBuyGoodsPressed = {
            gasStationFull?.let {
                AnalyticsManager.logEvent(
                    AnalyticEvent.GoodsCoffeeClick(
                        gasStationId = it.gasStation.id,
                        from = AnalyticEvent.GoodsCoffeeClick.From.CARD
                    )
                )
                GoodsActivity.start(
                    activity = requireActivity(),
                    shop = Shop(
                        id = it.gasStation.id,
                        number = it.gasStation.number,
                        address = it.gasStation.address,
                        currency = it.currency
                    )
                )
            }
        }
        this.gasStationAdapter = gasStationAdapter

        gasStationManager = GridLayoutManager(context, spanCount)
        // Span sizes come from the adapter, so an item can take one column or both.
        gasStationManager.spanSizeLookup = GridSpanSizeLookup(gasStationAdapter)
        recyclerView.layoutManager = gasStationManager
        recyclerView.adapter = gasStationAdapter
        recyclerView.addItemDecoration(
            ItemDecoration(spanCount = spanCount)
        )
        // endregion

        // region data
        viewModel.getGasStation().observe(viewLifecycleOwner) { gasStationFull ->
            this.gasStationFull = gasStationFull

            // if the fragment is visible, send the data to the recycler view
            if (isVisible && gasStationFull != null) {
                // Data that arrives while the fragment is hidden is only cached in gasStationFull,
                // not shown here.
                gasStationAdapter.set(gasStationFull)
                tabActivity?.onDataUpdated(MapItemDetailed(gasStationFull))
            }
        }

        // reload the gas station on every sync state change
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs for the view's lifetime; the emitted value is ignored and the
            // current id is requested again.
            Core.sync.gasStationSyncState.collect {
                mapItemId?.let { id ->
                    viewModel.getGasStationById(id)
                }
            }
        }
        // endregion

    }

    override fun onStart() {
        super.onStart()

        // Requests on every start even if a station is cached, unlike getDataIfNeeded.
        mapItemId?.let { id ->
            viewModel.getGasStationById(id)
        }
    }
    // endregion

    override fun scrollToTop() {
        // Guarded because a hidden fragment's list should not scroll.
        if (this.isVisible) recyclerView.smoothScrollToPosition(0)
    }

    // region MapItemContentFragment methods
    // region handle touch events among the view pager, recycler view and sub recycler view
    private var prevMotionX = 0f
    /**
     * Last event coordinates, compared with the next ACTION_MOVE to decide whether the move is
     * mostly horizontal.
     */
    private var prevMotionY = 0f
    /**
     * Set when a gesture starts inside the fuel types band with the panel at rest; every later
     * event of that gesture is then forwarded.
     */
    private var isFuelTypesTouch = false
    /**
     * Set once a move inside the band is more horizontal than vertical; returned to the caller and
     * cleared with the touch flag on up or cancel.
     */
    private var isFuelTypesScrolling = false
    /**
     * The band is open at both ends: e.g. rect top 100, recyclerView.y 0, scaledDensity 2 and
     * height 800 give 182 < y < 982.
     */
    private val isMotionInFuelTypesRecycler: (
        motionEvent: MotionEvent, viewRect: Rect
    ) -> Boolean = { motionEvent, viewRect ->
        val startAt = getFilterRecyclerViewStartY(viewRect)
        val endAt = startAt + recyclerView.height
        (motionEvent.y > startAt && motionEvent.y < endAt)
    }

    override fun onDispatchTouchEvent(
        motionEvent: MotionEvent,
        motionProgress: Float,
        getContentRect: () -> Rect
    ): Boolean {
        // control the touch event between the view pager and contents recycler view
        val fuelTypesRecyclerView = gasStationAdapter.fuelTypesRecyclerView
        val viewRect = getContentRect()
        if (motionEvent.action == MotionEvent.ACTION_DOWN ||
            motionEvent.action == MotionEvent.ACTION_POINTER_DOWN
        ) {
            // A progress below 0.01 in magnitude means the motion layout is at rest at its start.
            if (abs(motionProgress) < 0.01f && isMotionInFuelTypesRecycler(
                    motionEvent,
                    viewRect
                )
            ) {
                isFuelTypesTouch = true
                fuelTypesRecyclerView?.dispatchTouchEvent(
                    getFuelTypesMotionEvent(motionEvent, viewRect)
                )
            }
        } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
            if (abs(motionProgress) < 0.01f && isMotionInFuelTypesRecycler(
                    motionEvent,
                    viewRect
                )
            ) {
                // Example: dx 12 and dy 5 give 7 > 0, a horizontal move; equal deltas do not
                // count.
                if (abs(motionEvent.x - prevMotionX) - abs(motionEvent.y - prevMotionY) > 0) {
                    isFuelTypesScrolling = true

                    // A horizontal move inside the band during a gesture that did not start there
                    // is forwarded here; started gestures are forwarded below instead, avoiding a
                    // double dispatch.
                    if (!isFuelTypesTouch) fuelTypesRecyclerView?.dispatchTouchEvent(
                        getFuelTypesMotionEvent(motionEvent, viewRect)
                    )
                }
            }

            if (isFuelTypesTouch) {
                fuelTypesRecyclerView?.dispatchTouchEvent(
                    getFuelTypesMotionEvent(motionEvent, viewRect)
                )
            }
        } else if (
            motionEvent.action == MotionEvent.ACTION_UP ||
            motionEvent.action == MotionEvent.ACTION_POINTER_UP ||
            motionEvent.action == MotionEvent.ACTION_CANCEL
        ) {
            // Up and cancel reach the list only if it received part of the gesture, so it can end
            // its scroll.
            if (isFuelTypesScrolling || isFuelTypesTouch) {
                fuelTypesRecyclerView?.dispatchTouchEvent(
                    getFuelTypesMotionEvent(motionEvent, viewRect)
                )
            }
            isFuelTypesTouch = false
            isFuelTypesScrolling = false
        } else if (isFuelTypesTouch) {
            fuelTypesRecyclerView?.dispatchTouchEvent(
                getFuelTypesMotionEvent(motionEvent, viewRect)
            )
        }
        // Stored after every action so the next move compares against the latest point.
        prevMotionX = motionEvent.x
        prevMotionY = motionEvent.y

        // report whether the fuel types list is being scrolled horizontally
        return isFuelTypesScrolling
    }
    // endregion

    override fun getDataIfNeeded() {
        if (gasStationFull != null) return
        mapItemId?.let { id ->
            viewModel.getGasStationById(id)
        }
    }
    // endregion

    // region utils
    private fun getFilterRecyclerViewStartY(viewRect: Rect): Float {
        // The band starts 41 scaled pixels below the recycler's top within the content rect; e.g.
        // top 100, y 0, scaledDensity 2 gives 182.
        return viewRect.top + recyclerView.y + 41 * resources.displayMetrics.scaledDensity
    }

    private fun getFuelTypesMotionEvent(
        motionEvent: MotionEvent,
        viewRect: Rect
    ): MotionEvent {
        // Converts the screen y into a y relative to the start of the band.
        val y = motionEvent.y - getFilterRecyclerViewStartY(viewRect)

        val rvStartY = 0f
        // The upper clamp is the fuel list's y in its parent; with no list, y itself is used, so
        // no upper clamp applies.
        val rvEndY = gasStationAdapter.fuelTypesRecyclerView?.y ?: y

        // Clamps y into [0, rvEndY]: y -10 becomes 0, and y 50 with rvEndY 30 becomes 30.
        val offsetY = max(y, rvStartY)
        val offsetTopY = min(offsetY, rvEndY)

        // A new event per call keeps x, times, action and meta state, so only the vertical
        // position is remapped.
        return MotionEvent.obtain(
            /* downTime = */ motionEvent.downTime,
            /* eventTime = */ motionEvent.eventTime,
            /* action = */ motionEvent.action,
            /* x = */ motionEvent.x,
            /* y = */ offsetTopY,
            /* metaState = */ motionEvent.metaState
        )
    }
    // endregion

    private class GridSpanSizeLookup(private val gasStationAdapter: GasStationAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // Delegates to the adapter, so the grid and the decoration's span index use the same
            // sizes.
            return gasStationAdapter.getSpanSize(position)
        }
    }

    /**
     * Adds horizontal offsets to the feature items of a [GasStationAdapter].
     */
    private class ItemDecoration(private var spanCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Offsets are added only when the recycler uses a GasStationAdapter and only to its
            // feature items.
            val adapter = parent.adapter as? GasStationAdapter ?: return

            if (adapter.isItemFeatureType(itemPosition)) addHorItemOffset(
                outRect,
                parent,
                itemPosition
            )
        }

        private fun addHorItemOffset(outRect: Rect, parent: RecyclerView, itemPosition: Int) {
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val spanSize = layoutManager.spanSizeLookup.getSpanSize(itemPosition)
            // Uses the decoration's own spanCount, equal to the grid's because both are built from
            // the fragment's spanCount.
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(itemPosition, spanCount)

            // With spanCount 2, a one-column feature in column 0 gets a left offset and one in
            // column 1 a right offset; full-width items get none.
            if (spanSize == 1) {
                if (spanIndex == 0) {
                    outRect.left =
                        parent.context.resources.getDimension(R.dimen.gas_station_feature_offset)
                            .toInt()
                } else if (spanIndex == spanCount - 1) {
                    outRect.right =
                        parent.context.resources.getDimension(R.dimen.gas_station_feature_offset)
                            .toInt()
                }
            }
        }
    }
}
