/*
 * Extends the platform link movement method: when a touch lifts, it finds the clickable span under
 * the finger and calls the listener with it, then lets the default handling run.
 */
package ru.cyrodor.gasstations.ui.common

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement method that reports a tap on a link before the link handles it.
 */
class CustomLinkMovementMethod : LinkMovementMethod() {

    private var onLinkClicked: ((ClickableSpan) -> Unit)? = null

    fun setOnLinkClicked(listener: (ClickableSpan) -> Unit) {
        onLinkClicked = listener
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Maps the touch to text coordinates by removing padding and adding scroll, the same
            // mapping LinkMovementMethod uses to find the tapped character.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            if (layout != null) {
                val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
                buffer.getSpans(offset, offset, ClickableSpan::class.java).firstOrNull()?.let {
                    onLinkClicked?.invoke(it)
                }
            }
        }
        // Always delegates afterwards, so the listener does not consume the event and the span's
        // own onClick still runs.
        return super.onTouchEvent(widget, buffer, event)
    }

    companion object {
        /**
         * Returns a new instance on each call, so each text view keeps its own listener.
         */
        fun getInstance(): CustomLinkMovementMethod = CustomLinkMovementMethod()
    }
}
