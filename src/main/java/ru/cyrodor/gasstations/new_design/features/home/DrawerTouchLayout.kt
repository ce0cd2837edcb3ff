/*
 * Routes touch events to a ViewDragHelper supplied on demand, letting a helper owned elsewhere
 * intercept and handle drags over this layout, and keeps that helper's settle animation running
 * frame by frame.
 */
package ru.cyrodor.gasstations.new_design.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

class DrawerTouchLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Queried on every event, so a null provider or a null helper leaves plain FrameLayout
     * behavior.
     */
    var dragHelperProvider: (() -> ViewDragHelper?)? = null
    var gestureEnabledProvider: (() -> Boolean)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val helper = dragHelperProvider?.invoke() ?: return super.onInterceptTouchEvent(ev)
        // Only an explicit false disables gestures, and a missing provider counts as enabled.
        if (gestureEnabledProvider?.invoke() == false) return super.onInterceptTouchEvent(ev)
        return helper.shouldInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val helper = dragHelperProvider?.invoke() ?: return super.onTouchEvent(event)
        if (gestureEnabledProvider?.invoke() == false) return super.onTouchEvent(event)
        helper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        super.computeScroll()
        val helper = dragHelperProvider?.invoke() ?: return
        // Settling is not gated by the gesture flag, and each frame that is still settling
        // requests another frame until the helper reports it is done.
        if (helper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }
}
