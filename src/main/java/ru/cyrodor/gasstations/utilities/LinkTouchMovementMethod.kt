/*
 * A movement method that gives PressedSpan a pressed look: on touch down it marks the span under
 * the finger pressed and selects its text. Dragging off that span, lifting the finger, cancelling
 * or any other action clears both the press and the selection. Every event is still passed to
 * LinkMovementMethod, which handles clicks on clickable spans. The pressed span lives in a field
 * between events, so one instance follows one gesture at a time.
 */
package ru.cyrodor.gasstations.utilities

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * LinkTouchMovementMethod
 * 1. Set your TextView's MovementMethod
 * `textView.movementMethod = LinkTouchMovementMethod()`
 * 2. Add PressedSpan to your Spannable String
 */
class LinkTouchMovementMethod : LinkMovementMethod() {
    private var pressedSpan: PressedSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(widget, buffer, event)

                if (pressedSpan != null) {
                    pressedSpan!!.setPressed(true)
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(pressedSpan),
                        buffer.getSpanEnd(pressedSpan)
                    )
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedDownSpan = getPressedSpan(widget, buffer, event)
                // Leaving the span mid-drag cancels the press, and moving back onto it does not
                // restore it.
                if (pressedSpan != null && touchedDownSpan != pressedSpan) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            else -> {
                if (pressedSpan != null) {
                    pressedSpan?.setPressed(false)
                }

                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun getPressedSpan(textView: TextView, spannable: Spannable, event: MotionEvent): PressedSpan? {
        // Converts touch coordinates to layout coordinates by removing padding and adding scroll;
        // for example, x=50 with left padding 10 and scrollX 0 gives 40.
        var x = event.x.toInt()
        var y = event.y.toInt()
        x -= textView.totalPaddingLeft
        y -= textView.totalPaddingTop
        x += textView.scrollX
        y += textView.scrollY
        val layout = textView.layout
        val line = layout.getLineForVertical(y)
        val off = layout.getOffsetForHorizontal(line, x.toFloat())
        val link = spannable.getSpans(off, off, PressedSpan::class.java)

        // When several PressedSpans cover the offset, only the first one returned is used.
        return if (link.isNotEmpty()) link[0] else null
    }
}
