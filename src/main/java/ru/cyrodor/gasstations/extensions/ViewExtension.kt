/*
 * Turns raw touch events into press-state tracking and tap handling for a view placed in a
 * MotionLayout. It also exposes a view's bounds as a Rect in its parent's coordinates.
 */
package ru.cyrodor.gasstations.extensions

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout

val View.rect: Rect
    get() = Rect(left, top, right, bottom)

/**
 * Press state carries over between calls. DOWN inside the hit area sets it, and leaving the area,
 * progress above 0.1 or CANCEL clears it. UP runs touchAction only if the view is still pressed
 * and inside.
 */
@SuppressLint("ClickableViewAccessibility")
fun View.processMotionTouchEvent(
    motionEvent: MotionEvent,
    motionLayout: MotionLayout,
    containsPoint: (xPos: Float, yPos: Float) -> Boolean,
    touchAction: (() -> Unit)?
) {
    when (motionEvent.action) {
        MotionEvent.ACTION_DOWN -> {
            if (containsPoint(motionEvent.x, motionEvent.y)) {
                isPressed = true
            }
        }
        MotionEvent.ACTION_MOVE -> {
            if (!containsPoint(motionEvent.x, motionEvent.y)) {
                isPressed = false
            } else if (motionLayout.progress > 0.1) {
                // The motion layout has started its transition, so the touch is no longer a press
                isPressed = false
            }
        }
        MotionEvent.ACTION_UP -> {
            if (isPressed) {
                isPressed = false
                if (containsPoint(motionEvent.x, motionEvent.y)) {
                    touchAction?.invoke()
                }
            }
        }
        MotionEvent.ACTION_CANCEL -> {
            isPressed = false
        }
    }
}
