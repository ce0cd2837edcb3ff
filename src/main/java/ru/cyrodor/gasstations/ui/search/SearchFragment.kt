/*
 * Implements the search tab: text typed into the number field is searched through SearchViewModel,
 * and the results appear together with the fuel and feature filter items in one grid list driven
 * by SearchFilterAdapter. The adapter is built asynchronously in onViewLoaded, so until then every
 * method that reads filterAdapter returns early or does nothing. The fragment registers as a
 * listener on the shared Core.searchFilter in onCreateView and unregisters in onDestroyView, and
 * it keeps the clear button in step with input focus and the filter contents. Touch events handed
 * in by the enclosing tab panel are translated and forwarded to the horizontal fuel types list
 * inside the grid.
 */
package ru.cyrodor.gasstations.ui.search

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.geometry.Point
import kotlinx.coroutines.launch
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.databinding.FragmentSearchBinding
import ru.cyrodor.gasstations.extensions.hideKeyboard
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.SearchFilterChangeListener
import ru.cyrodor.gasstations.models.gasStation.GasStationWithDistance
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.search.adapters.SearchFilterAdapter
import ru.cyrodor.gasstations.ui.tabs.TabItemContentFragment
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as a SearchFilterChangeListener so that changes to Core.searchFilter recalculate the clear
 * button state while the view exists.
 */
class SearchFragment : TabItemContentFragment(), SearchFilterChangeListener {

    private lateinit var binding: FragmentSearchBinding

    private lateinit var filterLayoutManager: GridLayoutManager
    /**
     * Null until the coroutine started in onViewLoaded has finished, and null again after
     * onDestroyView, so a new view gets a new adapter.
     */
    private var filterAdapter: SearchFilterAdapter? = null
    /**
     * The same span count is given to the adapter, the GridLayoutManager and ItemDecoration; the
     * edge offsets only line up if all three agree.
     */
    private val spanCount = 2
    private val viewModel: SearchViewModel by viewModels()

    /**
     * Set on a down event inside the list while the panel is at rest; from then on every event of
     * that gesture is forwarded.
     */
    private var isFuelTypesTouch = false
    /**
     * Set once a move inside the list is more horizontal than vertical; it stays true until up or
     * cancel and is what onDispatchTouchEvent returns.
     */
    private var isFuelTypesScrolling = false
    /**
     * Coordinates of the previous event, used to compare horizontal and vertical movement on the
     * next move.
     */
    private var prevMotionX = 0f
    private var prevMotionY = 0f

    /**
     * Every assignment redraws the button, even when the value has not changed.
     */
    private var clearButtonState: ClearButtonState = ClearButtonState.CLEAR
        set(value) {
            field = value
            updateClearActionButton()
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSearchBinding.inflate(inflater, container, false)

        binding.searchFilterRecyclerView.setNoData(
            R.drawable.search_gas_station,
            resources.getString(R.string.search_noData)
        )

        // The grid's own handler returns true only while motionLayoutState equals the preview
        // state id; the event itself is not inspected.
        binding.searchFilterRecyclerView.recyclerView.onDispatchTouchEvent = { _ ->
            motionLayoutState == R.id.tab_item_preview_state
        }

        binding.searchFilterRecyclerView.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Starting to drag the results hides the keyboard, but only when the number field
                // has focus.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (binding.searchFilterNumberEditText.isFocused) {
                        hideKeyboard()
                    }
                }
            }
        })

        // Focus switches the adapter into number input mode and turns the button into CANCEL;
        // gaining focus also expands the panel to full screen.
        binding.searchFilterNumberEditText.setOnFocusChangeListener { _, hasFocus ->
            filterAdapter?.setIsNumberInputActive(hasFocus)
            updateClearButtonState(hasFocus, Core.searchFilter)
            updateNoDataVisibility()

            if (hasFocus) {
                tabActivity?.expandToFullScreen()
                AnalyticsManager.logEvent(AnalyticEvent.SearchOpen)
            }
        }

        binding.searchFilterNumberEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change starts a new search with the last known user position, which
                // may be null.
                getGasStations(s?.toString(), Core.lastUserLocation.value?.position)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // A new location reruns the search with the current text; if the text is empty, the
        // results are cleared instead.
        Core.lastUserLocation.observe(viewLifecycleOwner) { location ->
            getGasStations(
                binding.searchFilterNumberEditText.text.toString(),
                location?.position
            )
        }

        binding.searchFilterClearButton.setOnClickListener {
            when (clearButtonState) {
                ClearButtonState.CLEAR -> {
                    clearFilter()
                    AnalyticsManager.logEvent(AnalyticEvent.FilterClear)
                }
                ClearButtonState.CANCEL -> {
                    clearSearchInput()
                    AnalyticsManager.logEvent(AnalyticEvent.SearchClose)
                }
                ClearButtonState.HIDDEN -> {
                    // HIDDEN sets the button to GONE, so a click in this state is only logged.
                    println("Warning! Unsupported clear button action state!")
                }
            }
        }

        Core.searchFilter.addListener(this)
        // The first state is computed as unfocused, so an empty filter starts with the button
        // hidden.
        updateClearButtonState(false, Core.searchFilter)

        return binding.root
    }

    override fun onViewLoaded(state: FragmentState) {
        super.onViewLoaded(state)

        if (filterAdapter == null) {
            viewLifecycleOwner.lifecycleScope.launch {
                // Both lists are fetched one after the other before the adapter is built;
                // configureViewModel runs last so its observers find a non-null adapter.
                val fuelTypes = viewModel.getFuelTypes()
                val featureTypes = viewModel.getFeatureTypes()
                configureAdapter(fuelTypes, featureTypes)
                configureViewModel()
            }
        }
    }

    override fun onDestroyView() {
        Core.searchFilter.removeListener(this)
        filterAdapter = null
        super.onDestroyView()
    }

    /**
     * Forwards touches over the fuel types list to that list while the panel is not moving.
     *
     * @return true while the fuel types list is being scrolled horizontally.
     */
    override fun onDispatchTouchEvent(
        motionEvent: MotionEvent,
        motionProgress: Float,
        getContentRect: () -> Rect
    ): Boolean {
        // Before the adapter exists, nothing is forwarded and the last scrolling flag is returned
        // unchanged.
        val adapter = filterAdapter ?: return isFuelTypesScrolling

        val fuelTypesRecyclerView = adapter.fuelTypesRecyclerView
        val viewRect = getContentRect()

        if (motionEvent.action == MotionEvent.ACTION_DOWN
            || motionEvent.action == MotionEvent.ACTION_POINTER_DOWN
        ) {
            // A gesture is only captured when the panel transition progress is within 0.01 of
            // zero, so touches made while the panel is moving are left to the panel.
            if (abs(motionProgress) < 0.01f && isMotionInFuelTypesRecycler(motionEvent, viewRect)) {
                isFuelTypesTouch = true
                fuelTypesRecyclerView?.dispatchTouchEvent(
                    getFuelTypesMotionEvent(
                        motionEvent,
                        viewRect
                    )
                )
            }
        } else if (motionEvent.action == MotionEvent.ACTION_MOVE) {
            // Compares movement since the previous event: x moving 12 px and y moving 5 px gives
            // 12 - 5 = 7 > 0, so the gesture counts as horizontal scrolling.
            if (abs(motionProgress) < 0.01f && isMotionInFuelTypesRecycler(motionEvent, viewRect)
                && abs(motionEvent.x - prevMotionX) - abs(motionEvent.y - prevMotionY) > 0
            ) {
                isFuelTypesScrolling = true
                fuelTypesRecyclerView?.dispatchTouchEvent(
                    getFuelTypesMotionEvent(
                        motionEvent,
                        viewRect
                    )
                )
            }

            // A gesture that began inside the list keeps forwarding moves even after it leaves the
            // list bounds or turns vertical.
            if (isFuelTypesTouch) {
                fuelTypesRecyclerView?.dispatchTouchEvent(getFuelTypesMotionEvent(motionEvent, viewRect))
            }
        } else if (motionEvent.action == MotionEvent.ACTION_UP
            || motionEvent.action == MotionEvent.ACTION_POINTER_UP
            || motionEvent.action == MotionEvent.ACTION_CANCEL
        ) {
            if (isFuelTypesScrolling || isFuelTypesTouch) {
                fuelTypesRecyclerView?.dispatchTouchEvent(getFuelTypesMotionEvent(motionEvent, viewRect))
            }

            // Both flags are cleared on up, pointer up or cancel, so the next gesture starts
            // undecided.
            isFuelTypesTouch = false
            isFuelTypesScrolling = false
        } else if (isFuelTypesTouch) {
            fuelTypesRecyclerView?.dispatchTouchEvent(getFuelTypesMotionEvent(motionEvent, viewRect))
        }

        // Stored after every action, including ones that were not forwarded.
        prevMotionX = motionEvent.x
        prevMotionY = motionEvent.y

        return isFuelTypesScrolling
    }

    override fun scrollToTop() {
        binding.searchFilterRecyclerView.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Builds the adapter from the first fetched lists, wires item taps to open the station in the
     * tab activity and log it, and lets the adapter decide span sizes through
     * GridFilterSpanSizeLookup.
     */
    private fun configureAdapter(fuelTypes: List<FuelType>, featureTypes: List<FeatureType>) {
        filterAdapter = SearchFilterAdapter(spanCount).also { adapter ->
            adapter.setFuelTypes(fuelTypes)
            adapter.setFeatureTypes(featureTypes)
            adapter.onGasStationPressed = {
                tabActivity?.onGasStationSelectedFromTab(it.gasStation.id)
                AnalyticsManager.logEvent(AnalyticEvent.SearchItemSelect(it.gasStation.id))
            }
            filterLayoutManager = GridLayoutManager(context, spanCount).also {
                it.spanSizeLookup = GridFilterSpanSizeLookup(adapter)
            }
            binding.searchFilterRecyclerView.setLayoutManager(filterLayoutManager)
            binding.searchFilterRecyclerView.setAdapter(adapter)
            binding.searchFilterRecyclerView.addItemDecoration(ItemDecoration(spanCount))
        }
    }

    /**
     * Later emissions of the type lists and search results replace the adapter data and refresh
     * the no-data view.
     */
    private fun configureViewModel() {
        viewModel.fuelTypes.observe(viewLifecycleOwner) { list ->
            filterAdapter?.setFuelTypes(list)
            updateNoDataVisibility()
        }
        viewModel.featureTypes.observe(viewLifecycleOwner) { list ->
            filterAdapter?.setFeatureTypes(list)
            updateNoDataVisibility()
        }
        viewModel.gasStations.observe(viewLifecycleOwner) { list ->
            updateGasStationsUI(list)
        }
    }

    private fun getGasStations(input: String?, userPoint: Point?) {
        // Null or empty input clears the results locally; a search still running is cancelled so
        // its results do not come back.
        if (input.isNullOrEmpty()) {
            viewModel.cancelSearch()
            updateGasStationsUI(null)
        } else {
            viewModel.getFilteredData(input, userPoint)
        }
    }

    /**
     * A null list clears the results; the no-data view then reflects whatever the adapter still
     * holds.
     */
    private fun updateGasStationsUI(gasStations: List<GasStationWithDistance>?) {
        filterAdapter?.set(gasStations)
        updateNoDataVisibility()
    }

    /**
     * Nothing happens before the adapter exists. Setting the text to null fires the TextWatcher
     * with empty text, which cancels any running search and clears the results.
     */
    private fun clearFilter() {
        filterAdapter.let {
            if (it != null) {
                Core.searchFilter.clear()
                it.notifyDataSetChanged()
                binding.searchFilterNumberEditText.setText(null)
            }
        }
    }

    /**
     * Clearing the text cancels the search through the TextWatcher; clearFocus fires the focus
     * listener with false, which recalculates the button from the filter.
     */
    private fun clearSearchInput() {
        binding.searchFilterNumberEditText.setText(null)
        binding.searchFilterNumberEditText.clearFocus()
        hideKeyboard()
    }

    /**
     * Focus takes priority: a focused field with a non-empty filter gives CANCEL, and an unfocused
     * field with a non-empty filter gives CLEAR.
     */
    private fun updateClearButtonState(hasFocus: Boolean, searchFilter: SearchFilter) {
        clearButtonState = when {
            hasFocus -> ClearButtonState.CANCEL
            searchFilter.isEmpty() -> ClearButtonState.HIDDEN
            else -> ClearButtonState.CLEAR
        }
    }

    private fun updateClearActionButton() {
        // Without an attached context the strings cannot be read, so the button is left as it is.
        val context = this.context ?: return

        when (clearButtonState) {
            ClearButtonState.CLEAR -> {
                binding.searchFilterClearButton.text = context.resources.getString(R.string.search_clear)
                binding.searchFilterClearButton.visibility = VISIBLE
            }
            ClearButtonState.CANCEL -> {
                binding.searchFilterClearButton.text = context.resources.getString(R.string.search_cancel)
                binding.searchFilterClearButton.visibility = VISIBLE
            }
            ClearButtonState.HIDDEN -> binding.searchFilterClearButton.visibility = GONE
        }
    }

    private fun updateNoDataVisibility() {
        val adapter = filterAdapter ?: return
        // INVISIBLE keeps the no-data view's layout space, unlike GONE.
        val visibility = if (adapter.hasData) INVISIBLE else VISIBLE
        binding.searchFilterRecyclerView.updateNoDataVisibility(visibility)
    }

    private fun getFilterRecyclerViewStartY(viewRect: Rect): Float {
        // The constant is scaled by scaledDensity: at a scaledDensity of 3.0 it adds 123 px below
        // the content top plus the grid's y.
        return viewRect.top + binding.searchFilterRecyclerView.y + 41 * resources.displayMetrics.scaledDensity
    }

    private fun getFuelTypesMotionEvent(
        motionEvent: MotionEvent,
        viewRect: Rect
    ): MotionEvent {
        // Make sure, that we have only bound motion for current RecyclerView.
        //
        // Firstly, make motion event height relative to RecyclerView.
        val relativeFactorY = getFilterRecyclerViewStartY(viewRect)
        val relativeMotionEventY = motionEvent.y - relativeFactorY
        // Secondly, set boundaries. Prevent negative values.
        val boundaryMotionEventY = max(relativeMotionEventY, 0f)
        // Finally, limit max value by the position of the fuel types RecyclerView.
        val fuelTypesRecyclerView = filterAdapter!!.fuelTypesRecyclerView
        // Example: with the grid starting at 300 px, an event at y 450 gives a relative y of 150,
        // and a fuel list at y 40 clamps it to 40. When the list is absent, the bound is the
        // unclamped relative value.
        val relativeRecyclerViewBottom = fuelTypesRecyclerView?.let { it.y } ?: relativeMotionEventY
        val finalRelativeMotionEventY = min(boundaryMotionEventY, relativeRecyclerViewBottom)

        // The new event keeps the original times, action, x and meta state and replaces only y; it
        // carries a single pointer.
        return MotionEvent.obtain(
            motionEvent.downTime,
            motionEvent.eventTime,
            motionEvent.action,
            motionEvent.x,
            finalRelativeMotionEventY,
            motionEvent.metaState
        )
    }

    /**
     * Checks against the full height of the search grid, not the fuel list alone, and excludes
     * both edges.
     */
    private val isMotionInFuelTypesRecycler = { motionEvent: MotionEvent, viewRect: Rect ->
        val start = getFilterRecyclerViewStartY(viewRect)
        val end = start + binding.searchFilterRecyclerView.height
        motionEvent.y > start && motionEvent.y < end
    }

    /**
     * Uses the adapter's stored focus flag instead of the field itself; changes that arrive before
     * the adapter exists are ignored.
     */
    override fun onSearchFilterChanged(searchFilter: SearchFilter) {
        val adapter = filterAdapter ?: return
        updateClearButtonState(adapter.isNumberInputActive, searchFilter)
    }

    /**
     * Each position's span size comes from the adapter, so full-width and half-width items are
     * chosen by the adapter.
     */
    private class GridFilterSpanSizeLookup(private val filterAdapter: SearchFilterAdapter) :
        GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return filterAdapter.getSpanSize(position)
        }
    }

    /**
     * Only feature type items get offsets; all other items keep zero insets.
     */
    private class ItemDecoration(private var spanCount: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val adapterPosition = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter as? SearchFilterAdapter ?: return

            if (adapter.isItemFeatureType(adapterPosition)) {
                addHorItemOffset(outRect, parent, adapterPosition)
            }
        }

        private fun addHorItemOffset(
            outRect: Rect,
            parent: RecyclerView,
            itemPosition: Int,
        ) {
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            // With spanCount 2, a one-span feature item at span index 0 gets a left offset and one
            // at index 1 gets a right offset; items spanning both columns get none.
            val itemSpanSize = layoutManager.spanSizeLookup.getSpanSize(itemPosition);
            val itemSpanIndex = layoutManager.spanSizeLookup.getSpanIndex(itemPosition, spanCount)

            if (itemSpanSize == 1) {
                if (itemSpanIndex == 0) {
                    var offset =
                        parent.context.resources.getDimension(R.dimen.gas_station_feature_offset)
                    outRect.left = offset.toInt()
                } else if (itemSpanIndex == this.spanCount - 1) {
                    var offset =
                        parent.context.resources.getDimension(R.dimen.gas_station_feature_offset)
                    outRect.right = offset.toInt()
                }
            }
        }
    }

    /**
     * CLEAR resets the filter, CANCEL clears and leaves the search input, and HIDDEN removes the
     * button from the layout.
     */
    enum class ClearButtonState {
        CLEAR,
        CANCEL,
        HIDDEN
    }
}
