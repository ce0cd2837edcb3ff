/*
 * Shows a spring's detailed data in a two-span grid inside a map item panel, loading it through
 * SpringViewModel and caching it until the item id changes. Setting mapItemId drops the cached
 * SpringFull, so the next getDataIfNeeded call requests data again; the result is put into
 * SpringAdapter and reported to tabActivity only while the fragment is visible. onCreateView must
 * run before onViewCreated, which attaches the adapter, grid manager and decoration to the
 * recycler it found. Touches from the host are relayed to the adapter's photos view when a gesture
 * starts inside the content rect at near-zero motion progress.
 */
package ru.cyrodor.gasstations.ui.spring

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.models.spring.SpringFull
import ru.cyrodor.gasstations.ui.common.MotionRecyclerView
import ru.cyrodor.gasstations.ui.mapItem.MapItemContentFragment
import ru.cyrodor.gasstations.ui.spring.adapters.SpringAdapter
import kotlin.math.abs

class SpringFragment: MapItemContentFragment() {

    private val spanCount = 2
    private var isPhotosTouch = false
    /**
     * Only y is tested, with strict bounds: for top 100 and bottom 500, y 100 or 500 counts as
     * outside and y 101 as inside.
     */
    private val isMotionInContent: (motionEvent: MotionEvent, viewRect: Rect) -> Boolean = { motionEvent, viewRect -> motionEvent.y > viewRect.top && motionEvent.y < viewRect.bottom }

    //---------------------------------------------------------------------------------------------- LAYOUT

    private lateinit var recyclerView: MotionRecyclerView

    //---------------------------------------------------------------------------------------------- VIEW MODEL

    private val viewModel: SpringViewModel by viewModels()

    //---------------------------------------------------------------------------------------------- UTILS

    private var springFull: SpringFull? = null
    private lateinit var springAdapter: SpringAdapter
    private lateinit var springManager: GridLayoutManager

    override var mapItemId: String? = null
        set(value) {
            field = value
            // Clearing the cache makes mapItemDetailed return null and forces getDataIfNeeded to
            // request the new item instead of reusing the old spring.
            springFull = null
        }
    override val mapItemType: MapItemType
        get() = MapItemType.SPRING
    /**
     * Stays null until a spring has been loaded for the current id.
     */
    override val mapItemDetailed: MapItemDetailed?
        get() = if (springFull == null) null
        else MapItemDetailed(springFull!!)

    //---------------------------------------------------------------------------------------------- CREATE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_spring, null)

        recyclerView = view.findViewById(R.id.spring_recyclerView)
        // The recycler's touch hook reports true only while the host motion layout is in the
        // preview state.
        recyclerView.onDispatchTouchEvent = { _ -> motionLayoutState == R.id.map_item_preview_state }

        return view
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same spanCount feeds the adapter, the grid manager and the decoration, so all three
        // agree on the column layout.
        springAdapter = SpringAdapter(spanCount).apply {
            onPhotosPressed = { gotoPhotos(it) }
            createRequest = { gotoRequestCreate() }
        }
        springManager = GridLayoutManager(context, spanCount).apply {
            // Span widths per position come from the adapter, so full-width and half-width rows
            // are decided by its content.
            spanSizeLookup = GridSpanSizeLookup(springAdapter)
        }

        recyclerView.apply {
            layoutManager = springManager
            adapter = springAdapter
            addItemDecoration(ItemDecoration(spanCount))
        }
    }

    //---------------------------------------------------------------------------------------------- SCROLL

    override fun scrollToTop() { if (isVisible) recyclerView.smoothScrollToPosition(0) }

    //---------------------------------------------------------------------------------------------- ON DISPATCH TOUCH EVENT

    override fun onDispatchTouchEvent(motionEvent: MotionEvent, motionProgress: Float, getContentRect: () -> Rect): Boolean {
        val photosView = springAdapter.photosView
        val rect = getContentRect()
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN -> {
                // начало касания в области контента: события передаются в блок фото
                if (abs(motionProgress) < 0.01F && isMotionInContent(motionEvent, rect)) {
                    isPhotosTouch = true
                    photosView?.dispatchTouchEvent(motionEvent)
                }
            }
            // Ending events reach the photos view only if the gesture began there; the flag is
            // then reset so each new gesture must qualify again.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_CANCEL -> {
                // завершение касания
                if (isPhotosTouch) photosView?.dispatchTouchEvent(motionEvent)
                isPhotosTouch = false
            }
            else -> { if (isPhotosTouch) photosView?.dispatchTouchEvent(motionEvent) }
        }
        // Always returns false, whether or not the event was relayed.
        return false
    }

    //---------------------------------------------------------------------------------------------- DATA

    override fun getDataIfNeeded() {
        // Already loaded, so no repeat request; data that arrived while the fragment was hidden
        // is put into the adapter and sent to the activity now.
        springFull?.let {
            if (isVisible) {
                springAdapter.set(it)
                tabActivity?.onDataUpdated(MapItemDetailed(it))
            }
            return
        }
        // The result is cached even when the fragment is hidden, and the next call shows it
        // through the branch above; a null result leaves the cache empty, so a later call requests
        // again.
        mapItemId?.let { viewModel.getSpringById(it) { springFull = it
            if (isVisible && springFull != null) {
                springAdapter.set(springFull!!)
                tabActivity?.onDataUpdated(MapItemDetailed(springFull!!))
            } } }
    }

    //---------------------------------------------------------------------------------------------- GRID SPAN SIZE LOOKUP

    private class GridSpanSizeLookup(private val springAdapter: SpringAdapter): GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int) = springAdapter.getSpanSize(position)
    }

    //---------------------------------------------------------------------------------------------- ITEM DECORATION

    private class ItemDecoration(private var spanCount: Int): RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Offsets apply only when the adapter is a SpringAdapter and only to positions it
            // marks as impurity items.
            val adapter = parent.adapter as? SpringAdapter ?: return
            if (adapter.isItemImpurity(itemPosition)) addHorItemOffset(outRect, parent, itemPosition)
        }

        private fun addHorItemOffset(outRect: Rect, parent: RecyclerView, itemPosition: Int) {
            val manager = parent.layoutManager as? GridLayoutManager ?: return
            val spanSize = manager.spanSizeLookup.getSpanSize(itemPosition)
            val spanIndex = manager.spanSizeLookup.getSpanIndex(itemPosition, spanCount)
            // Only single-span cells get an inset, on their outer edge: with spanCount 2, index 0
            // gets a left offset and index 1 a right one, while a two-span item gets none.
            if (spanSize == 1) when(spanIndex) {
                0 -> outRect.left = parent.context.resources.getDimension(R.dimen.spring_impurity_offset).toInt()
                spanCount - 1 -> outRect.right = parent.context.resources.getDimension(R.dimen.spring_impurity_offset).toInt()
            }
        }
    }
}
