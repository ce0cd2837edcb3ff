/*
 * Hosts a map item's card as a draggable sheet whose MotionLayout moves between initial (hidden),
 * preview and full states, with a child content fragment chosen by item type. setData stores the
 * item id and type and swaps in the matching content fragment under one tag; every lookup and
 * button handler finds that child through the tag. The transition listener keeps the shared
 * motionProgress, the goods button's alpha, the dark backdrop and the info view's state in step
 * with the drag, and tells the content fragment and host activity which state it reached.
 * onDataUpdated then fills in the name, address and buttons.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticObjectCardCloseType
import ru.cyrodor.gasstations.analytics.AnalyticObjectCardState
import ru.cyrodor.gasstations.analytics.AnalyticRouteRequestFrom
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.extensions.showMessage
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.mapItem.MapItemDetailed
import ru.cyrodor.gasstations.models.mapItem.MapItemType
import ru.cyrodor.gasstations.ui.SuperFragment
import ru.cyrodor.gasstations.ui.common.CommonMotionLayout
import ru.cyrodor.gasstations.ui.common.FragmentState
import ru.cyrodor.gasstations.ui.common.LoadingButton
import ru.cyrodor.gasstations.ui.gasStation.GasStationFragment
import ru.cyrodor.gasstations.ui.mapItem.listeners.MapItemListener
import ru.cyrodor.gasstations.ui.spring.SpringFragment

class MapItemFragment : SuperFragment() {

    private lateinit var motionLayout: CommonMotionLayout
    private lateinit var actionButton: LoadingButton
    private lateinit var fuelPaymentButton: LoadingButton
    private lateinit var infoView: MapItemInfoView
    private lateinit var goodsBtn: CardView
    private lateinit var recyclerLayout: LinearLayout
    private lateinit var buttonLayout: ConstraintLayout

    /**
     * Last progress worked out in onTransitionChange, in the range -1 to 1; it is negative while
     * the card moves to or from the hidden state and is handed to the content fragment's touch
     * handling.
     */
    private var motionProgress: Float = 0f

    private val mapItemContentFragmentTag = "mapItemContentFragment"

    /**
     * What a tap on the action button does: ROUTE requests a route, GO starts navigation,
     * ROUTE_BUILDING ignores taps while the button shows loading.
     */
    enum class ActionButtonState(){
        ROUTE,
        ROUTE_BUILDING,
        GO
    }

    private var mapItemId: String? = null
    private var mapItemType: MapItemType? = null

    private var actionButtonState = ActionButtonState.ROUTE
    private var showAnimated = true

    /**
     * A lambda rather than a value, so the rectangle is built at touch time from the content
     * layout's current x/y (relative to its parent) and size.
     */
    private val getContentRect: () -> Rect = {
        Rect(recyclerLayout.x.toInt(), recyclerLayout.y.toInt(), recyclerLayout.x.toInt() + recyclerLayout.width, recyclerLayout.y.toInt() + recyclerLayout.height)
    }

    /**
     * Null when the host activity does not implement MapItemListener, so every host callback is
     * then skipped.
     */
    private fun getTabActivity() = activity as? MapItemListener

    /**
     * The tag used here is the same one updateMapItemContent passes to replace, so this finds the
     * current content fragment.
     */
    private fun getMapItemContentFragment() = childFragmentManager.findFragmentByTag(mapItemContentFragmentTag)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_map_item, null)

        motionLayout = view.findViewById(R.id.map_item_motionLayout)
        goodsBtn = view.findViewById<CardView>(R.id.buy_products_btn).apply {
            // Only a GasStationFragment with loaded details opens the goods screen; a missing
            // number becomes 0 and a missing currency becomes RUB.
            setOnClickListener {
                (getMapItemContentFragment() as? GasStationFragment)
                    ?.mapItemDetailed
                    ?.let { gasStation ->
                        AnalyticsManager.logEvent(AnalyticEvent.GoodsCoffeeClick(gasStation.id, AnalyticEvent.GoodsCoffeeClick.From.ABOVE_CARD))
                        GoodsActivity.start(requireActivity(), Shop(gasStation.id, gasStation.number ?: 0, gasStation.address, gasStation.currency ?: Currency.RUB))
                    }
            }
        }

        infoView = view.findViewById(R.id.map_item_info_view)
        recyclerLayout = view.findViewById(R.id.map_item_content_layout)
        buttonLayout = view.findViewById(R.id.map_item_button_bg_view)
        actionButton = view.findViewById(R.id.map_item_action_button)
        fuelPaymentButton = view.findViewById(R.id.map_item_fuel_payment_button)

        // Touches are offered to the content fragment only in the preview state; in any other
        // state, or with no content fragment, false is returned.
        motionLayout.setOnDispatchTouchEvent {
            if (motionLayout.currentState == R.id.map_item_preview_state) {
                (getMapItemContentFragment() as? MapItemContentFragment)
                    ?.onDispatchTouchEvent(it, motionProgress, getContentRect) ?: false
            } else {
                false
            }
        }

        motionLayout.setOverrideTouchEvent {
            overrideMotionTouchEvent(it)
        }

        motionLayout.setTransitionListener(object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                // Maps each transition onto one progress scale. Preview to full gives p = progress
                // and fades the goods button out. Full to preview gives 1 - progress. Any
                // transition touching the hidden state gives progress - 1, so at progress 0.4, p
                // is -0.6 and the goods button alpha is 0.4.
                var p: Float? = null
                if (startId == R.id.map_item_preview_state && endId == R.id.map_item_full_state) {
                    p = progress
                    goodsBtn.alpha = 1f - progress
                } else if (startId == R.id.map_item_full_state && endId == R.id.map_item_preview_state) {
                    p = 1f - progress
                } else if (startId == R.id.map_item_initial_state || endId == R.id.map_item_initial_state) {
                    p = progress - 1
                    goodsBtn.alpha = progress
                }
                if (p != null) {
                    motionProgress = p
                    // Only non-negative progress darkens the backdrop, so it stays unchanged while
                    // the card slides in from or out to the hidden state.
                    if (p >= 0f) {
                        onTransitionChangedProgress(p)
                    }
                }
            }

            // Each state change is saved on the content fragment. The previous value is read
            // first, so a resize is logged only on a real move between preview and full.
            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                val mapItemContentFragment = getMapItemContentFragment() as? MapItemContentFragment
                if (currentId == R.id.map_item_initial_state) {
                    mapItemContentFragment?.motionLayoutState = currentId
                    infoView.setState(FragmentState.PREVIEW)
                    // Reaching the hidden state closes the card for the host and logs the close
                    // with the GESTURE type.
                    getTabActivity()?.onMapItemClose()
                    AnalyticsManager.logEvent(AnalyticEvent.ObjectCardClose(AnalyticObjectCardCloseType.GESTURE))
                } else if (currentId == R.id.map_item_preview_state) {
                    goodsBtn.alpha = 1f
                    val beforeState = mapItemContentFragment?.motionLayoutState
                    mapItemContentFragment?.motionLayoutState = currentId
                    infoView.setState(FragmentState.PREVIEW)
                    // In preview, the content is scrolled back to the top and the backdrop is
                    // reset to progress 0.
                    mapItemContentFragment?.scrollToTop()
                    onTransitionChangedProgress(0f)
                    if (beforeState == R.id.map_item_full_state)
                        AnalyticsManager.logEvent(AnalyticEvent.ObjectCardResize(AnalyticObjectCardState.HALF))
                } else if (currentId == R.id.map_item_full_state) {
                    goodsBtn.alpha = 0f
                    val beforeState = mapItemContentFragment?.motionLayoutState
                    mapItemContentFragment?.motionLayoutState = currentId
                    infoView.setState(FragmentState.FULL)
                    onTransitionChangedProgress(1f)
                    if (beforeState == R.id.map_item_preview_state)
                        AnalyticsManager.logEvent(AnalyticEvent.ObjectCardResize(AnalyticObjectCardState.FULL))
                }
            }
        })

        // Nothing happens until the content fragment has loaded its details.
        actionButton.setOnClickListener {
            (getMapItemContentFragment() as? MapItemContentFragment)
                ?.mapItemDetailed
                ?.let {
                    when (actionButtonState) {
                        ActionButtonState.ROUTE -> {
                            // A route request from the full card first collapses it to preview,
                            // then asks the host for the route.
                            if(motionLayout.currentState == R.id.map_item_full_state) {
                                motionLayout.transitionToState(R.id.map_item_preview_state)
                            }
                            getTabActivity()?.onMapItemRoute(it)
                            AnalyticsManager.logEvent(AnalyticEvent.RouteRequest(AnalyticRouteRequestFrom.USER_CLICK))
                        }
                        ActionButtonState.GO -> getTabActivity()?.onMapItemStart(it.lat, it.lon)
                        ActionButtonState.ROUTE_BUILDING -> {}
                    }
                }
        }

        fuelPaymentButton.setOnClickListener {
            (getMapItemContentFragment() as? MapItemContentFragment)
                ?.mapItemDetailed
                ?.let {
                    AnalyticsManager.logEvent(AnalyticEvent.RefuelClick(it.id, null))
                    getTabActivity()?.gotoFuelPayment(it, null)
                }
        }

        // The no-bonuses icon explains itself with a message dialog built from string resources.
        infoView.noBonusesImageView.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.ObjectCardBonusDisabledClick)
            showMessage(view.context.resources.getString(R.string.common_attention), view.context.resources.getString(R.string.map_item_no_bonuses))
        }

        // Applies an id and type that setData stored before the view existed.
        updateMapItemContent()

        return view
    }

    fun setData(mapItemId: String, mapItemType: MapItemType) {
        this.mapItemId = mapItemId
        this.mapItemType = mapItemType
        // A newly selected item always starts with the route action and its word (a card not yet
        // shown keeps the layout's).
        actionButtonState = ActionButtonState.ROUTE
        updateActionButton(ActionButtonState.ROUTE)
        showAnimated = false
        updateMapItemContent()
    }

    /**
     * Without a view the lateinit motionLayout may not be set yet, so the call does nothing.
     */
    fun close() {
        if (view != null) {
            motionLayout.transitionToState(R.id.map_item_initial_state)
        }
    }

    fun updateActionButton(state: ActionButtonState, distanceFormatted: String? = null) {
        // A hidden fragment keeps its previous state and text, and a later call is needed to apply
        // a new one.
        if (!isVisible) return
        actionButtonState = state
        when (state) {
            ActionButtonState.ROUTE -> {
                actionButton.updateButtonText(resources.getString(R.string.common_route))
                actionButton.stopLoading()
            }
            ActionButtonState.GO -> {
                // The GO text is formatted with the caller's distance string, which may be null.
                actionButton.updateButtonText(resources.getString(R.string.map_item_go, distanceFormatted))
                actionButton.stopLoading()
            }
            ActionButtonState.ROUTE_BUILDING -> {
                // The loading state leaves the button text as it was.
                actionButton.startLoading()
            }
        }
    }

    /**
     * Returns null until a content fragment exists. Otherwise it returns the content dimension
     * plus the info view height plus 102 scaled units, capped at the MotionLayout height. For
     * example, with scaledDensity 2 the extra is 204 px.
     */
    fun getContentHeight() : Float? {
        val fragment = getMapItemContentFragment() ?: return null
        val warningCardSize = 102 * resources.displayMetrics.scaledDensity
        val mapItemContentViewHeight = resources.getDimension(R.dimen.map_item_content_height).toInt()
        return minOf(motionLayout.height.toFloat(), mapItemContentViewHeight + infoView.height + warningCardSize)
    }

    fun onDataUpdated(mapItemDetailed: MapItemDetailed) {
        updateUi(mapItemDetailed)
    }

    private fun updateMapItemContent() {
        // Both the fragment being added and a stored id and type are needed; otherwise the call
        // waits for a later setData or onCreateView.
        if (!isAdded) return
        val id = this.mapItemId ?: return
        val type = this.mapItemType ?: return
        val fragment = getMapItemContentFragment(type)

        fragment.setMapItemIdentifier(id)
        childFragmentManager.beginTransaction().apply {
            // Each swap goes on the child back stack and reuses the tag, so later lookups find the
            // new fragment.
            replace(R.id.map_item_content_layout, fragment, mapItemContentFragmentTag)
            addToBackStack(null)
        }.commit()

    }

    /**
     * Keeps the current fragment when its type matches and makes a new one otherwise; types other
     * than gas station and spring throw.
     */
    private fun getMapItemContentFragment(type: MapItemType): MapItemContentFragment {
        val fragment = getMapItemContentFragment()

        if (fragment is MapItemContentFragment && fragment.mapItemType == type) {
            return fragment
        }

        return when (type) {
            MapItemType.GAS_STATION -> {
                GasStationFragment()
            }
            MapItemType.SPRING -> {
                SpringFragment()
            }
            else -> throw Exception("MapItemType $type not realised!")
        }
    }

    private fun updateUi(mapItemDetailed: MapItemDetailed) {
        // The goods button shows only for gas stations when remote config enables goods and the
        // item's features include coffee. A null feature list counts as no coffee.
        goodsBtn.visibility = if (
            mapItemType == MapItemType.GAS_STATION &&
            RemoteConfig.isGoodsEnabled &&
            mapItemDetailed.features?.any { it.code == FeatureType.Code.COFFEE } == true
        ) View.VISIBLE else View.GONE
        infoView.setInfo(mapItemDetailed.name, mapItemDetailed.address, false)
        // While showAnimated is still true, the card animates to preview. Once setData has run, it
        // sets a transition whose start and end are both the preview state and runs it to the end.
        if (showAnimated) {
            motionLayout.transitionToState(R.id.map_item_preview_state)
        } else {
            motionLayout.setTransition(R.id.map_item_preview_state, R.id.map_item_preview_state)
            motionLayout.transitionToEnd()
        }
        fuelPaymentButton.visibility = if (mapItemDetailed.payOnline) View.VISIBLE else View.GONE
        getTabActivity()?.onLocationUpdated(mapItemDetailed)
    }

    // Touches above the topmost child go to the map unless the card is fully expanded
    private fun overrideMotionTouchEvent(motionEvent: MotionEvent): Boolean {
        if (motionLayout.currentState == R.id.map_item_full_state) return false
        val y = motionEvent.y
        // The smallest child y is the card's top edge, starting from the layout height. With child
        // tops at 400 and 520, a touch at y 300 lies above the card and returns true.
        var viewMinY = motionLayout.height.toFloat()
        for (i in 0..<motionLayout.childCount) {
            viewMinY = minOf(viewMinY, motionLayout.getChildAt(i).y)
        }
        return y < viewMinY
    }

    private fun onTransitionChangedProgress(progress: Float) {
        // Without a context no color can be resolved, so the backdrop is left unchanged.
        val c = ContextCompat.getColor(context ?: return, R.color.n900)
        // Keeps the color's RGB and sets alpha to progress × 256 × 0.6, so progress 1 gives 153
        // and progress 0.5 gives 76.
        val a = Color.argb((progress * 256 * 0.6).toInt(), (c shr 16) and 0xFF, (c shr 8) and 0xFF, (c) and 0xFF)
        motionLayout.setBackgroundColor(a)
    }
}
