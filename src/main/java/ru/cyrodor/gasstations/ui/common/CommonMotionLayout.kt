package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * MotionLayout with two touch hooks: one that sees every touch before dispatch (returning true
 * swallows it), and one that decides whether a touch that starts at a point is left to the views
 * beneath the layout (the map under a card), so that neither the layout nor its swipe takes it.
 */
open class CommonMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    private var onDispatchTouchEvent: ((MotionEvent) -> Boolean)? = null
    private var overrideTouchEvent: ((MotionEvent) -> Boolean)? = null

    fun setOnDispatchTouchEvent(handler: ((MotionEvent) -> Boolean)?) {
        onDispatchTouchEvent = handler
    }

    fun setOverrideTouchEvent(handler: ((MotionEvent) -> Boolean)?) {
        overrideTouchEvent = handler
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)
        if (ev.actionMasked == MotionEvent.ACTION_DOWN && overrideTouchEvent?.invoke(ev) == true) return false
        if (onDispatchTouchEvent?.invoke(ev) == true) return true
        return super.dispatchTouchEvent(ev)
    }
}
