/*
 * Builds a row of equally wide text buttons with a highlight view that slides under the selected
 * one. addButtons creates the buttons, gives them all the widest title's width plus a reserve
 * (shrunk to fit the window), chains them edge to edge and selects one. A tap calls
 * setButtonSelected, which restyles the old and new buttons and animates the highlight's x from
 * the old button to the new one. When the animation ends, the highlight is constrained to the new
 * button, and onPositionChangedListener gets the index unless that animation was cancelled.
 */
package ru.cyrodor.gasstations.ui.common

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import ru.cyrodor.gasstations.R
import kotlin.math.abs

class SegmentedControlView(context: Context, attributeSet: AttributeSet? = null) : ConstraintLayout(context, attributeSet) {
    /**
     * Index of the highlighted button. It starts at 0, so the first selection restyles button 0 as
     * unselected and slides from its x.
     */
    private var currentPosition = 0
    /**
     * Both sizes are 14 sp, so selecting a button changes its font and color but not its size.
     */
    private var selectedTextSize = 14f
    private var defaultTextSize = 14f

    private var textHorizontalPadding: Int =
        resources.getDimensionPixelSize(R.dimen.segmented_control_view_horizontal_padding)

    private var textVerticalPadding: Int =
        resources.getDimensionPixelSize(R.dimen.segmented_control_view_vertical_padding)

    /**
     * Extra pixels added to the widest measured title in addButtons.
     */
    private var widthReserve: Int = resources.getDimensionPixelSize(R.dimen.segmented_control_width_reserve)
    private var defaultTextColor = ContextCompat.getColor(context, R.color.hint_text)
    private var selectedTextColor = ContextCompat.getColor(context, R.color.story_detailed_bg)
    /**
     * The running highlight animation, kept so the next selection can cancel it first.
     */
    private var animation: ValueAnimator? = null

    /**
     * The highlight is added in init, before any button, so it is drawn beneath them.
     */
    private val selectedView = View(context)
    private val buttons: MutableList<TextView> = mutableListOf()

    /**
     * Called with the new index after the highlight finishes sliding there.
     */
    var onPositionChangedListener: ((Int) -> Unit)? = null

    /**
     * Filled from the attributes in init before initSelectedView reads it.
     */
    private var selectedBackground = 0
    /**
     * Holds only the highlight's constraints. It is reused so that later applyTo calls keep the
     * top and bottom links alongside each new start and end link.
     */
    private val set = ConstraintSet()

    init {
        context.obtainStyledAttributes(attributeSet, R.styleable.SegmentedControlView).apply {
            setBackgroundResource(
                getResourceId(R.styleable.SegmentedControlView_segmented_control_background,
                    R.drawable.bonuses_history_switcher_background)
            )
            selectedBackground = getResourceId(R.styleable.SegmentedControlView_segmented_control_selected_background,
                R.drawable.bonuses_history_switcher_selected_background)
            recycle()
        }

        initSelectedView()
    }

    fun addButtons(titles: Array<String>, selectedIndex: Int = 0) {
        var maxWidth = 0
        // measure(0, 0) measures with no limit in either direction, giving the width each title
        // needs, padding included.
        titles.forEach {
            val tv = addButton(it)
            tv.measure(0, 0)
            val w = tv.measuredWidth
            if (w > maxWidth) {
                maxWidth = w
            }
        }

        maxWidth += widthReserve
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Available width is the window bounds minus navigation bar and cutout insets on API 30
        // and above; otherwise it is the default display's width.
        val screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = wm.currentWindowMetrics
            val insets = windowMetrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout())

            val insetsWidth = insets.right + insets.left
            val b = windowMetrics.bounds
            b.width() - insetsWidth
        } else {
            val size = Point()
            @Suppress("DEPRECATION")
            wm.defaultDisplay?.getSize(size)
            @Suppress("DEPRECATION")
            size.x
        }

        // If the row would not fit, the width is split evenly: three 150 px buttons on a 400 px
        // window become 133 px each. With no titles, 0 >= width is false, so the division never
        // meets a zero count.
        if (buttons.size * maxWidth >= screenWidth) {
            maxWidth = screenWidth / buttons.size
        }

        // Chains the buttons: the first attaches to this layout's start, each later one to its
        // neighbour, and the last to this layout's end, all pinned to the top and bottom.
        for (i in buttons.indices) {
            val tv = buttons[i]
            // addView without params gives ConstraintLayout.LayoutParams; the safe cast just skips
            // any button whose params are of another type.
            val lp = tv.layoutParams

            (lp as? ConstraintLayout.LayoutParams)?.apply {
                width = maxWidth
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                topToTop = this@SegmentedControlView.id
                if (i == 0) {
                    startToStart = this@SegmentedControlView.id
                } else {
                    startToEnd = buttons[i-1].id
                }

                if (i == buttons.size - 1) {
                    endToEnd = this@SegmentedControlView.id
                } else {
                    endToStart = buttons[i + 1].id
                }
                bottomToBottom = this@SegmentedControlView.id

                tv.layoutParams = this
            }
        }

        // A selection is made only for an in-range index on a non-empty list; otherwise no button
        // is styled as selected.
        if (buttons.any() && selectedIndex >= 0 && selectedIndex < buttons.size) {
            setButtonSelected(selectedIndex)
        }
    }

    private fun initSelectedView() {
        selectedView.setBackgroundResource(selectedBackground)
        // A fresh id lets the ConstraintSet refer to the highlight.
        selectedView.id = View.generateViewId()
        addView(selectedView)

        // Only the vertical links are set here; the horizontal ones come when the first selection
        // animation ends.
        set.connect(
                selectedView.id,
                ConstraintSet.BOTTOM,
                this@SegmentedControlView.id,
                ConstraintSet.BOTTOM
        )
        set.connect(
                selectedView.id,
                ConstraintSet.TOP,
                this@SegmentedControlView.id,
                ConstraintSet.TOP
        )
        set.applyTo(this@SegmentedControlView)
    }

    private fun addButton(title: String): TextView {
        val buttonTextView = TextView(context)
        buttonTextView.text = title
        buttonTextView.id = View.generateViewId()
        buttonTextView.textSize = defaultTextSize
        buttonTextView.setTextColor(defaultTextColor)
        buttonTextView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        buttonTextView.setPadding(
                textHorizontalPadding,
                textVerticalPadding,
                textHorizontalPadding,
                textVerticalPadding
        )

        // The index is captured before the add, so each click listener keeps its own button's
        // position: the first button gets 0, the next 1.
        val currentIndex = buttons.size

        buttonTextView.typeface = getFontUbuntu(context)
        buttons.add(buttonTextView)

        buttonTextView.setOnClickListener {
            setButtonSelected(currentIndex)
        }

        // Added after the highlight, so the text draws over it.
        addView(buttonTextView)
        return buttonTextView
    }

    private fun setButtonSelected(selectedIndex: Int) {
        // Cancelling makes ValueAnimator run the old animation's cancel and then its end listener.
        // The old slide still attaches the highlight to its target, but it does not report a
        // position.
        animation?.cancel()

        // If selectedIndex equals currentPosition, the lines below restyle the same button as
        // selected again.
        buttons[currentPosition].apply {
            typeface = getFontUbuntu(context)
        }
        buttons[currentPosition].setTextColor(defaultTextColor)
        buttons[currentPosition].textSize = defaultTextSize

        buttons[selectedIndex].apply {
            typeface = getFontUbuntuBold(context)
        }
        buttons[selectedIndex].setTextColor(selectedTextColor)
        buttons[selectedIndex].textSize = selectedTextSize

        // The slide starts from buttons[currentPosition], so it must run before currentPosition
        // changes.
        constraintSelectedViewButton(selectedIndex)

        // Updated as soon as the slide starts, not when it ends, so a quick second tap slides from
        // this index.
        currentPosition = selectedIndex
    }

    private fun constraintSelectedViewButton(selectedIndex: Int) {
        // A per-animation flag. The second listener reads it, because onAnimationEnd also runs
        // after a cancel.
        var isAnimationCanceled = false

        // Each frame sets the highlight's x between the two buttons' x positions.
        animation = ValueAnimator.ofFloat(buttons[currentPosition].x, buttons[selectedIndex].x).apply {
            addUpdateListener {
                val position = it.animatedValue as Float
                selectedView.x = position
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationEnd(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationCancel(animation: Animator) {
                    isAnimationCanceled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }

            })

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // do nothing
                }

                // At the end, the highlight is tied to the target's start and end, so it takes
                // that button's width and stays aligned on later layouts.
                override fun onAnimationEnd(animation: Animator) {
                    set.connect(
                            selectedView.id,
                            ConstraintSet.START,
                            buttons[selectedIndex].id,
                            ConstraintSet.START
                    )
                    set.connect(
                            selectedView.id,
                            ConstraintSet.END,
                            buttons[selectedIndex].id,
                            ConstraintSet.END
                    )

                    set.applyTo(this@SegmentedControlView)

                    if (!isAnimationCanceled) {
                        onPositionChangedListener?.invoke(selectedIndex)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                    // do nothing
                }

                override fun onAnimationRepeat(animation: Animator) {
                    // do nothing
                }

            })

            interpolator = FastOutSlowInInterpolator()
            // 300 ms per step moved, so going from index 0 to 2 takes 600 ms. Reselecting the same
            // index gives 0 ms, which ends with no visible slide and still calls the listener.
            duration = abs(currentPosition - selectedIndex).toLong() * 300
            start()
        }
    }
}
