/*
 * A text view that can draw a diagonal line across its price text to mark it as discounted. set
 * stores the text and the flag, then invalidates so onDraw runs again. onDraw draws the normal
 * text first and, when the flag is set, draws the line on top.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R

class GasStationFuelDiscountTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var isDiscount = false

    /**
     * Built on first use in onDraw and reused afterwards; its stroke width is the same dimension
     * onDraw uses for the line's insets.
     */
    private val paint by lazy {
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.fuel_discount_strike_through)
            strokeWidth = resources.getDimension(R.dimen.fuel_discount_strike_through)
            strokeCap = Paint.Cap.ROUND
            isAntiAlias = true
        }
    }

    fun set(price: String, isDiscount: Boolean) {
        text = price
        this.isDiscount = isDiscount
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isDiscount) {
            val strikeThrough = resources.getDimension(R.dimen.fuel_discount_strike_through)
            // lineOffset trims the line to the vertical band of one text line: with height 60 and
            // lineHeight 40 it is 10, so for stroke width w the line rises from y = 50 − w at the
            // left to y = 10 + w/2 at the right, inset by w/2 and w horizontally.
            val lineOffset = (height - lineHeight) / 2
            canvas.drawLine(
                strikeThrough / 2,
                height.toFloat() -
                        2 * strikeThrough / 2 - lineOffset,
                width.toFloat() -
                        2 * strikeThrough / 2,
                strikeThrough / 2 + lineOffset,
                paint
            )
        }
    }
}
