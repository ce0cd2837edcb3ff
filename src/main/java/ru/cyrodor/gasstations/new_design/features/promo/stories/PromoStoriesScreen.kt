/*
 * Builds a code-only, full-screen story viewer for promo pages. It stacks a pager with swiping
 * turned off, a close button, a segmented progress bar lined up with that button, and a centred
 * loading spinner. render() fills the pager's adapter and sizes the bar to match. Selecting a page
 * starts that page's timed segment, and a filled segment either moves the pager on or emits
 * CloseClick. Taps on the left or right half step back or forward, and a long press pauses the bar
 * until the finger lifts.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator

import ru.cyrodor.gasstations.extensions.handleInsetsMargin
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.ProgressIndicatorStyle
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.backgroundTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.iconTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.promo.stories.adapters.PromoPagesAdapter
import ru.cyrodor.gasstations.new_design.features.promo.stories.models.PromoPageUi
import ru.cyrodor.gasstations.new_design.features.promo.stories.view.SegmentedProgressBar
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen

internal class PromoStoriesScreen(context: Context) : ConstraintLayout(context), Contract.Screen {

    override var onEvent: ((event: Contract.Event) -> Unit)? = null
    /**
     * Each selected page starts its own segment animation, with the page's duration read as
     * seconds and converted to milliseconds (a duration of 5 gives 5000 ms). The position must
     * exist in the adapter's currentList.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            val pagesAdapter = viewPager.adapter as PromoPagesAdapter
            val durationInSec = pagesAdapter.currentList[position].duration
            segmentedProgressBar.setSegmentWithAnimation(position, durationInSec.toLong().times(1_000))
        }
    }

    /**
     * Set by onLongPress and cleared on ACTION_UP or ACTION_CANCEL, so the touch listener resumes
     * the bar only after a pause that a long press caused.
     */
    private var isLongPress: Boolean = false
    /**
     * Holds the last pause flag applied to the bar, so render() calls pause or resume only when
     * the state's flag changes, not on every render.
     */
    private var isProgressBarAnimationPaused: Boolean = false

    private lateinit var viewPager: ViewPager2
    private lateinit var segmentedProgressBar: SegmentedProgressBar

    private val progressIndicator: FrameLayout

    override val view: View
        get() = this

    init {
        val topMargin = 3f.dpToPx.toInt()
        val leftRightMargin = 15f.dpToPx.toInt()
        val startMargin = 16f.dpToPx.toInt()
        val closeButtonSize = 35f.dpToPx.toInt()

        setWillNotDraw(true)
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))
        // The listener sits on the whole screen. Since the pager ignores user input, tap zones and
        // segment completion are the only ways pages change.
        configureOnTouchListener(this)

        /* view pager */
        viewPager = ViewPager2(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            adapter = PromoPagesAdapter().also { adapter ->
                adapter.onShowDetails = { onEvent?.invoke(Contract.Event.DetailsClick) }
            }
            // Swiping is off, so paging happens only through setCurrentItem calls from this class.
            isUserInputEnabled = false
            this@PromoStoriesScreen.addView(this)
        }

        /* close button */
        val closeButton = MaterialButton(context, null, com.google.android.material.R.attr.materialIconButtonStyle).apply {
            id = View.generateViewId()
            icon = getDrawable(ru.cyrodor.gasstations.presentation.R.drawable.ic_close)
            iconSize = leftRightMargin
            backgroundTint(android.R.color.white)
            layoutParams = LayoutParams(closeButtonSize, closeButtonSize).apply {
                topToTop = LayoutParams.PARENT_ID
                endToEnd = LayoutParams.PARENT_ID
                // Inside apply, topMargin and startMargin resolve to the local dp values, because
                // locals win over the receiver's fields. The explicit this.leftMargin and
                // this.bottomMargin keep the params' own values. The result is a 3dp top margin
                // and a 16dp end margin.
                setMargins(this.leftMargin, topMargin, startMargin, this.bottomMargin)
            }
            handleInsetsMargin(applyTop = true)
            iconTint(ru.cyrodor.ui.R.color.black_base)
            setOnClickListener { onEvent?.invoke(Contract.Event.CloseClick) }
        }
        addView(closeButton)

        /* segmented progress bar */
        segmentedProgressBar = SegmentedProgressBar(context).apply {
            id = View.generateViewId()
            // The width spans from the parent's start to the close button's start. Constraining
            // both top and bottom to the button centres the bar vertically on it.
            layoutParams = LayoutParams(LayoutParams.MATCH_CONSTRAINT, getIntDimen(ru.cyrodor.ui.R.dimen.dp4)).apply {
                topToTop = closeButton.id
                bottomToBottom = closeButton.id
                startToStart = LayoutParams.PARENT_ID
                endToStart = closeButton.id
                // startMargin is the local 16dp value on both sides, while this.topMargin and
                // this.bottomMargin stay as the params' own values.
                setMargins(startMargin, this.topMargin, startMargin, this.bottomMargin)
            }
            // segmentIndex is used directly as the page to show. With 3 pages, an index of 2 moves
            // to the last page, and an index of 3 emits CloseClick. Moving the pager fires
            // onPageSelected, which starts the next segment.
            setOnSegmentFilledListener(object : SegmentedProgressBar.OnSegmentFilledListener {
                override fun onSegmentFilled(segmentIndex: Int) {
                    val pagesAdapter = viewPager.adapter as PromoPagesAdapter
                    if (segmentIndex < pagesAdapter.currentList.size) {
                        viewPager.setCurrentItem(segmentIndex, true)
                    } else {
                        onEvent?.invoke(Contract.Event.CloseClick)
                    }
                }
            })
        }
        addView(segmentedProgressBar)

        /* progress indicator */
        val style = ProgressIndicatorStyle.LARGE
        progressIndicator = FrameLayout(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
                constraintVertically(LayoutParams.PARENT_ID, LayoutParams.PARENT_ID)
            }
            visibility = View.VISIBLE
            // Being clickable, the spinner's frame takes touches within its bounds, so they do not
            // reach the screen's tap and long-press handling.
            isClickable = true
            val indicatorStyle = when (style) {
                ProgressIndicatorStyle.SMALL -> ru.cyrodor.ui.R.attr.circularProgressIndicatorSmallStyle
                ProgressIndicatorStyle.LARGE -> ru.cyrodor.ui.R.attr.circularProgressIndicatorLargeStyle
            }
            val indicator = CircularProgressIndicator(context, null, indicatorStyle).apply {
                id = View.generateViewId()
                val indicatorParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    val margin = 8f.dpToPx.toInt()
                    setMargins(margin, margin, margin, margin)
                }
                setElevationWithShadow(2f.dpToPx)
                layoutParams = indicatorParams
                when (style) {
                    ProgressIndicatorStyle.SMALL -> {
                        indicatorSize = 16f.dpToPx.toInt()
                        indicatorInset = 12f.dpToPx.toInt()
                        trackThickness = 2f.dpToPx.toInt()
                    }
                    ProgressIndicatorStyle.LARGE -> {
                        indicatorSize = 24f.dpToPx.toInt()
                        indicatorInset = 18f.dpToPx.toInt()
                        trackThickness = 3f.dpToPx.toInt()
                    }
                }
            }
            addView(indicator)
        }
        addView(progressIndicator)
    }

    /**
     * The callback is registered only while the view is attached to a window and is removed on
     * detach, so pages change the bar only while the view is on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
    }

    /**
     * Pages are submitted only when the list is non-empty, so an empty state leaves any earlier
     * pages in place.
     */
    override fun render(state: Contract.State) {
        if (state.promoPages.isNotEmpty()) {
            renderPromoPages(state.promoPages)
        }
        // The spinner shows only while loading with no pages. For example, loading with 0 pages
        // shows it, while loading with 3 pages hides it.
        progressIndicator.isVisible = state.isProgressBarVisible && state.promoPages.isEmpty()
        if (isProgressBarAnimationPaused != state.isSegmentedProgressBarAnimationPaused) {
            renderProgressBarAnimationPaused(state.isSegmentedProgressBarAnimationPaused)
            isProgressBarAnimationPaused = state.isSegmentedProgressBarAnimationPaused
        }
        // The reset runs on every render where this flag is true, not only when the flag changes.
        if (state.resetSegmentedProgressBarAnimation) segmentedProgressBar.resetAnimation()
    }

    private fun renderPromoPages(promoPages: List<PromoPageUi>) {
        val pagesAdapter = viewPager.adapter as PromoPagesAdapter
        pagesAdapter.submitList(promoPages)
        // The segment count is kept equal to the page count, because the forward-tap bound and the
        // segment-filled check both rely on it.
        segmentedProgressBar.segmentCount = promoPages.size
    }

    private fun renderProgressBarAnimationPaused(isProgressBarAnimationPaused: Boolean) {
        if (isProgressBarAnimationPaused) {
            segmentedProgressBar.pauseAnimation()
        } else {
            segmentedProgressBar.resumeAnimation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun configureOnTouchListener(view: View) {
        val closeGestureDetector = GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true for the down event makes the touch listener report the gesture as
            // consumed, so the view keeps receiving the events that follow it.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // Splits the screen into two tap zones. At a width of 1080, x below 540 goes back
                // and x of 540 or more goes forward.
                val middleXBound = view.width / 2
                if (e.x < middleXBound) {
                    val currentItem = viewPager.currentItem
                    // Tapping the left zone on the first page does nothing.
                    if (currentItem > 0) viewPager.setCurrentItem(currentItem - 1, true)
                } else {
                    val currentItem = viewPager.currentItem
                    // On the last page (index segmentCount - 1), a forward tap does nothing;
                    // closing there comes only from the filled-segment listener.
                    if (currentItem < segmentedProgressBar.segmentCount - 1) viewPager.setCurrentItem(currentItem + 1, true)
                }
                return true
            }

            // Once a long press fires, GestureDetector does not report onSingleTapUp for the same
            // release, so lifting the finger does not also change the page.
            override fun onLongPress(e: MotionEvent) {
                isLongPress = true
                segmentedProgressBar.pauseAnimation()
            }
        })
        // Lift and cancel are checked before the event goes to the detector. The bar resumes only
        // if a long press paused it, whatever the state's pause flag says.
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (isLongPress) {
                    segmentedProgressBar.resumeAnimation()
                    isLongPress = false
                }
            }
            // The detector's result is the listener's return value, which is true for down events
            // and taps.
            closeGestureDetector.onTouchEvent(event)
        }
    }
}
