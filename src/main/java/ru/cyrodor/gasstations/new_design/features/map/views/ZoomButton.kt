/*
 * A MaterialCardView holding a vertical LinearLayout of two ImageButtons built by zoomButton: plus
 * first, minus below. Each button paints its own pressed background from its touch listener and
 * forwards clicks to the listener set by setListener. Clicks made before setListener do nothing.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.card.MaterialCardView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getIntDimen

/**
 * Map zoom card: a plus button above a minus button. The listener gets true for zoom in and false
 * for zoom out.
 */
class ZoomButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    private var listener: ((isZoomIn: Boolean) -> Unit)? = null

    init {
        // A radius of half the button width makes the card's top and bottom ends semicircles.
        radius = getIntDimen(ru.cyrodor.ui.R.dimen.zoom_in_out_width) / 2f
        setElevationWithShadow()

        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        column.addView(zoomButton(ru.cyrodor.ui.R.drawable.ic_plus, isZoomIn = true))
        column.addView(zoomButton(ru.cyrodor.ui.R.drawable.ic_minus, isZoomIn = false))
        addView(column)
    }

    fun setListener(listener: (isZoomIn: Boolean) -> Unit) {
        this.listener = listener
    }

    private fun zoomButton(icon: Int, isZoomIn: Boolean) = ImageButton(context).apply {
        layoutParams = LinearLayout.LayoutParams(
            getIntDimen(ru.cyrodor.ui.R.dimen.zoom_in_out_width),
            getIntDimen(ru.cyrodor.ui.R.dimen.zoom_in_out_height),
        )
        setImageResource(icon)
        setBackgroundColor(getColor(android.R.color.transparent))
        // Pressing shows the touch-effect colour behind the icon until the finger is lifted.
        setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN ->
                    v.setBackgroundColor(v.getColor(ru.cyrodor.gasstations.presentation.R.color.zoom_button_touch_effect))
                // CANCEL also resets the colour, so a press that slides away or is taken by a
                // parent does not leave the button tinted.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    v.setBackgroundColor(v.getColor(android.R.color.transparent))
            }
            // Returning false leaves the event to the button's own handling, so the click listener
            // below still fires.
            false
        }
        // listener is read at click time, so a later setListener call applies to both buttons.
        setOnClickListener { listener?.invoke(isZoomIn) }
    }
}
