/*
 * A base fragment for story pages. It lays two invisible, clickable tap zones across mainLayout,
 * splitting it into a left half and a right half, and reports taps and long presses through the
 * callback properties. onViewCreated adds the zones, places them side by side, and moves every
 * other child above them so the page content still draws on top and gets touches first. Taps are
 * passed on only while isDataLoaded is true. A long press on either zone sets isLayoutLongPressed
 * until the finger lifts. Subclasses supply mainLayout, and it must be usable when
 * super.onViewCreated runs.
 */
package ru.cyrodor.gasstations.ui.stories

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import ru.cyrodor.gasstations.ui.SuperFragment

abstract class SuperStoryPageFragment<T>: SuperFragment() {
    var onPrevClicked: (() -> Unit)? = null
    var onNextClicked: (() -> Unit)? = null
    var onDataLoaded: (() -> Unit)? = null
    var onButtonClicked: (() -> Unit)? = null
    var onIsLayoutLongPressedChange: ((Boolean) -> Unit)? = null

    private lateinit var prevView: View
    private lateinit var nextView: View

    /**
     * Defaults to true, so taps pass through unless a subclass clears this flag.
     */
    protected var isDataLoaded = true

    /**
     * Every assignment notifies the listener. ACTION_UP only resets the flag when it is true, so a
     * release without a long press sends no notice.
     */
    private var isLayoutLongPressed = false
        set(value) {
            field = value
            onIsLayoutLongPressedChange?.invoke(value)
        }

    abstract fun getTimerDuration(): Long

    protected abstract var mainLayout: ConstraintLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prevView = View(view.context).apply {
            id = View.generateViewId()
            isClickable = true
        }
        // In a ConstraintLayout, a width of 0 means match constraints, so the width comes from the
        // constraints set below.
        mainLayout.addView(prevView, ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT))

        nextView = View(view.context).apply {
            id = View.generateViewId()
            isClickable = true
        }
        mainLayout.addView(nextView, ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT))

        val constraintSet = ConstraintSet().apply { clone(mainLayout) }
        constraintSet.connect(prevView.id, ConstraintSet.START, mainLayout.id, ConstraintSet.START)
        constraintSet.connect(nextView.id, ConstraintSet.END, mainLayout.id, ConstraintSet.END)
        // Linking each zone to the other makes a horizontal chain. With 0 widths, the chain gives
        // each zone half of the layout.
        constraintSet.connect(prevView.id, ConstraintSet.END, nextView.id, ConstraintSet.START)
        constraintSet.connect(nextView.id, ConstraintSet.START, prevView.id, ConstraintSet.END)
        constraintSet.applyTo(mainLayout)

        // bringChildToFront moves a child to the end of the child list. The copy made by toList
        // keeps this reordering from disturbing the iteration, and it leaves both zones at the
        // back.
        mainLayout.children
            .filterNot { it == prevView || it == nextView }
            .toList()
            .forEach { mainLayout.bringChildToFront(it) }

        nextView.setOnClickListener {
            if (isDataLoaded)
                onNextClicked?.invoke()
        }
        nextView.configurePageTouchListeners()
        prevView.setOnClickListener {
            if (isDataLoaded)
                onPrevClicked?.invoke()
        }
        prevView.configurePageTouchListeners()
    }

    /**
     * Because the long-click listener returns true, lifting the finger after a long press does not
     * also fire the click listener.
     */
    private fun View.configurePageTouchListeners() {
        setOnLongClickListener {
            isLayoutLongPressed = true
            true
        }
        setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_UP && isLayoutLongPressed) {
                isLayoutLongPressed = false
            }
            // Passing the event on keeps the view's own click and long-click detection working.
            v.onTouchEvent(event)
        }
    }
}
