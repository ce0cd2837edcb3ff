/*
 * Implements the map screen as a CoordinatorLayout that links a map facade, one shared bottom
 * sheet and a MapScreenViewModel. Attaching to a window registers a lifecycle observer, a
 * back-press callback and a forever observer on the view model's screen state, and detaching
 * removes all three. State updates arrive in render, whose one-shot fields drive the map and open
 * the sheet. Sheet state changes come back through onStateChanged, which fits the map's bounds
 * around the details card or reports closing events to the view model.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import com.google.android.material.textfield.TextInputLayout
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.common.ui.BottomSheet
import ru.cyrodor.gasstations.new_design.features.filter.FilterScreen
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationPlacemarkCollection
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.bottomSheet
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.findActivity
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.text
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.MapScreenContract.Event.Stateless
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.GeographicalMap
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.map.placemark.Placemark
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views.PlacemarkDetailsView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views.PlacemarkDetailsViewFactory
import ru.cyrodor.gasstations.new_design.features.map.views.NearestGasStationView
import ru.cyrodor.gasstations.new_design.features.map.views.ZoomButton
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

class MapScreenImpl(context: Context) : CoordinatorLayout(context),
    MapScreenContract.MapScreen,
    BottomSheet.Listener {

    override var onEvent: ((MapScreenContract.Event) -> Unit)? = null

    /**
     * Resolved on first use, which happens in onAttachedToWindow, so the view must already sit
     * under a ViewModelStoreOwner or the !! throws; views under the same owner get the same
     * instance from ViewModelProvider.
     */
    private val screenViewModel: MapScreenViewModel by lazy(LazyThreadSafetyMode.NONE) {
        this@MapScreenImpl.findViewTreeViewModelStoreOwner()!!.run {
            ViewModelProvider(this).get(MapScreenViewModel::class)
        }
    }

    /**
     * These lateinit fields must be assigned before ON_START, render, the filter chip or sheet
     * callbacks touch them, or access throws UninitializedPropertyAccessException.
     */
    private lateinit var mapFacade: GeographicalMap
    private lateinit var nearestGasStationView: NearestGasStationView
    private lateinit var searchField: TextInputLayout
    private lateinit var zoomControl: ZoomButton

    private val stateObserver = Observer<MapScreenContract.State> { state ->
        render(state)
    }

    /**
     * Lifecycle
     */

    private val lifecycleObserver = LifecycleEventObserver { source: LifecycleOwner, event: Lifecycle.Event ->
        Log.d(javaClass.simpleName, "$source - $event")
        // Only start, stop and destroy are forwarded to the map; other lifecycle events are
        // ignored.
        when (event) {
            Lifecycle.Event.ON_START -> mapFacade.onStart()
            Lifecycle.Event.ON_STOP -> mapFacade.onStop()
            Lifecycle.Event.ON_DESTROY -> mapFacade.onDestroy()
            else -> Unit
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Если bottom sheet отображается, то закрываем его
            if (isShown && (bottomSheet.isVisible() || !bottomSheet.isHidden())) {
                bottomSheet.hide()
                return
            }

            // Иначе даём системе обработать нажатие
            isEnabled = false
            // The callback is disabled while redispatching so the dispatcher skips it and reaches
            // the next handler; left enabled, this call would loop back into itself.
            this@MapScreenImpl.findActivity()?.onBackPressedDispatcher?.onBackPressed()
            // Re-enabled at once so the next back press can close the sheet again.
            isEnabled = true
        }
    }

    /**
     * Bottom sheet
     */

    private val bottomSheet: BottomSheet by lazy(LazyThreadSafetyMode.NONE) {
        // The screen registers as listener only here, on first access, so onStateChanged fires
        // only once something has touched bottomSheet.
        bottomSheet().apply {
            setListener(this@MapScreenImpl)
        }
    }

    /**
     * The contract's view is this layout itself.
     */
    override val view: View get() = this

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner: LifecycleOwner? = this.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
        // Adding with the activity as owner also drops the callback when the activity is
        // destroyed.
        findActivity()?.run {
            onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
        // observeForever is not bound to a lifecycle, so the matching removeObserver on detach is
        // needed to stop updates and release this view; if the LiveData already holds a value,
        // render runs right away.
        screenViewModel.screenState.observeForever(stateObserver)
    }

    override fun onDetachedFromWindow() {
        val lifecycleOwner: LifecycleOwner? = this.findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        backPressedCallback.remove()
        screenViewModel.screenState.removeObserver(stateObserver)
        // super is called last, after all three registrations are undone.
        super.onDetachedFromWindow()
    }

    /**
     * Each non-null field's block runs in the order written, so a state carrying both details and
     * a route selects the placemark before the route is set.
     */
    override fun render(state: MapScreenContract.State) {
        state.showGasStationDetails?.consume {
            mapFacade.selectPlacemark(it)
            // This saved position is what restoreToLastSavedCameraPosition returns to when the
            // details sheet is hidden.
            mapFacade.saveCurrentCameraPosition()
            showPlacemarkDetailsCard(it)
        }
        state.showRoute?.consume {
            mapFacade.setRoute(it)
        }
        state.applyFilter?.consume {
            // Only the gas station placemark collection is rebuilt so the new filter applies to
            // it.
            mapFacade.invalidatePlacemarkCollection(GasStationPlacemarkCollection::class.java)
        }
        state.showUserLocation?.consume {
            mapFacade.showUserLocation()
        }
        state.hideBottomSheet?.consume {
            bottomSheet.hide()
        }
    }

    /**
     * Bottom sheets
     */

    private fun showPlacemarkDetailsCard(placemark: Placemark) {
        // The sheet's lock is passed in so the details view can lock the sheet itself.
        val contentView: View = PlacemarkDetailsViewFactory.create(context, placemark, bottomSheet::lock)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = 15f.dpToPx.toInt()
            gravity = Gravity.BOTTOM
        }
        bottomSheet.setBottomSheetContent(contentView, layoutParams)
        bottomSheet.show()
    }

    private fun showFilter() {
        bottomSheet.show()
    }

    /**
     * Turns the search field into a chip showing the chosen filter: the nearest-station view is
     * hidden, the field width set to 0, and the end icon becomes a close button that restores the
     * plain search state.
     */
    private fun renderSelectedFilterOption(option: FilterOption) {
        nearestGasStationView.visibility = GONE
        searchField.layoutParams = searchField.layoutParams.apply { width = 0 }
        searchField.setStartIconDrawable(R.drawable.ic_search)
        searchField.setEndIconDrawable(R.drawable.ic_close_round)
        searchField.setEndIconTintList(null)
        searchField.setEndIconOnClickListener {
            nearestGasStationView.visibility = VISIBLE
            searchField.layoutParams = searchField.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT }
            searchField.setStartIconDrawable(null)
            searchField.setEndIconTintList(searchField.getColorStateList(ru.cyrodor.ui.R.color.green_base))
            searchField.setEndIconDrawable(R.drawable.ic_search)
            // The click listener is cleared 300 ms later, so later taps on the restored search
            // icon no longer send FILTER_CLEAR_CLICK.
            searchField.postDelayed(
                {
                    searchField.setEndIconOnClickListener(null)
                },
                300
            )
            searchField.text = searchField.getString(R.string.search)
            screenViewModel.handleEvent(Stateless.FILTER_CLEAR_CLICK)
        }
        searchField.text = option.title.asString(searchField.context)
    }

    /**
     * BottomSheet.Listener
     */

    override fun onStateChanged(state: Int, content: View) {
        // Only details cards and the filter screen are handled; any other sheet content is
        // ignored.
        if (content is PlacemarkDetailsView) {
            when (state) {
                STATE_EXPANDED -> {
                    // Top is where the card begins, minus a 30dp gap; at density 2 with height
                    // 2000 and card 800, top = 2000 - 800 - 60 = 1140, which is 57 percent.
                    val top = height - content.height - 30f.dpToPx
                    val topPercent: Float = top / height * 100
                    // If the card leaves under 10 percent of the screen, for example a 1900 px
                    // card giving 2 percent, the bounds are left as they were.
                    if (topPercent >= 10f) {
                        // With a known user location the top inset grows to 60dp, and the right
                        // edge stops before the zoom control's width and end margin.
                        mapFacade.setBounds(
                            left = 30f.dpToPx,
                            top = if (mapFacade.getUserLocation() == null) 30f.dpToPx else 60f.dpToPx,
                            right = if (mapFacade.getUserLocation() == null) {
                                width.toFloat() - 30f.dpToPx
                            } else {
                                (width - zoomControl.width - ((zoomControl.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)).toFloat() - 30f.dpToPx
                            },
                            bottom = top,
                        )
                    }
                    // Runs whether or not the bounds changed, so the selected placemark is shown
                    // inside whatever bounds are in force.
                    mapFacade.showSelectedPlacemark()
                }
                // Hiding the card undoes what opening it did: the view model is told, the
                // selection and route are cleared, bounds reset, and the camera returns to the
                // position saved in render.
                STATE_HIDDEN -> {
                    screenViewModel.handleEvent(Stateless.PLACEMARK_DETAILS_CLOSE)
                    mapFacade.deselectPlacemark()
                    mapFacade.removeRoute()
                    mapFacade.resetBounds()
                    mapFacade.restoreToLastSavedCameraPosition()
                }
            }
        } else if (content is FilterScreen) {
            // For the filter screen only the hidden state matters; it is reported as FILTER_CLOSE.
            if (state == STATE_HIDDEN) {
                screenViewModel.handleEvent(Stateless.FILTER_CLOSE)
            }
        }
    }
}
