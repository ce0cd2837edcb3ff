/*
 * A RecyclerView that lets an external handler look at each touch event before normal dispatch. If
 * the handler reports the event as consumed, dispatch stops and the list reports it as not
 * handled.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class MotionRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    var onDispatchTouchEvent: ((MotionEvent) -> Boolean)? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips the handler and goes straight to the default dispatch.
        ev ?: return super.dispatchTouchEvent(ev)

        // The handler returning true swallows the event before normal dispatch
        onDispatchTouchEvent?.let {
            if (it(ev)) {
                // Returning false tells the parent the event was not handled. For ACTION_DOWN,
                // Android then sends the rest of that gesture elsewhere.
                return false
            }
        }

        return super.dispatchTouchEvent(ev)
    }

}
