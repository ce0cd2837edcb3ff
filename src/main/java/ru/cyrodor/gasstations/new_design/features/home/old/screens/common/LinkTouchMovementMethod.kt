/*
 * Tracks which PressedSpan is under the finger, so that span is drawn pressed and its text is
 * selected while touched. A down event marks and selects the span at the touch point. Moving off
 * that span, or any action other than down or move, clears it. Every event is still passed on to
 * LinkMovementMethod, which performs the click itself.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * The span marked pressed by the last down event, or null when there is none.
     */
    private var pressedSpan: PressedSpan? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                val link = getPressedSpan(widget, buffer, event)
                // This only clears the state when the finger leaves the span; moving onto a
                // different span does not press it.
                if (pressedSpan != null && pressedSpan != link) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(buffer)
                }
            }
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(widget, buffer, event)
                pressedSpan?.let {
                    it.setPressed(true)
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(it),
                            buffer.getSpanEnd(it))
                }
            }
            else -> {
                pressedSpan?.setPressed(false)
                pressedSpan = null
                Selection.removeSelection(buffer)
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun getPressedSpan(widget: TextView, buffer: Spannable, event: MotionEvent): PressedSpan? {
        // Converts the touch point into text-layout coordinates by removing padding and adding
        // scroll, then into a character offset. The first PressedSpan covering that offset is
        // returned.
        var x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
        var y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
        val layout: Layout = widget.layout
        val line = layout.getLineForVertical(y)
        x = layout.getOffsetForHorizontal(line, x.toFloat())
        val spans = buffer.getSpans(x, x, PressedSpan::class.java)
        return if (spans.isNotEmpty()) spans[0] else null
    }
}
