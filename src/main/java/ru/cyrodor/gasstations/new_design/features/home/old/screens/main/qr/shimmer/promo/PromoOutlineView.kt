/*
 * Paints a column of identical rounded grey bars in one view instead of using a child per bar.
 * Setting itemCount or itemHeight re-measures and redraws the view. Measuring sizes the height to
 * fit all bars and stores the shared bar rectangle, which drawing repeats at each offset.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.shimmer.promo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.graphics.withTranslation
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class PromoOutlineView(context: Context) : View(context) {

    private val itemCornerSize = 20f.dpToPx
    private val itemPaint = Paint().apply {
        isAntiAlias = true
        color = this@PromoOutlineView.getColor(R.color.grey_base)
    }
    private val itemRect = RectF(0f, 0f, 0f, 0f)
    private val itemMargin = 10f.dpToPx.toInt()

    var itemCount: Int = 0
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    var itemHeight: Float = 0f
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.resolveSizeAndState(width, widthMeasureSpec, 0)
        // The height is the padding plus every bar plus one 10dp gap between each pair. Three
        // 100px bars with 30px gaps give 360px plus padding, and zero bars give just the padding.
        val height = View.resolveSizeAndState(
            paddingTop + paddingBottom + itemCount * itemHeight.toInt() +
                itemMargin * (itemCount - 1).coerceAtLeast(0),
            heightMeasureSpec,
            0
        )

        itemRect.set(0f, 0f, width.toFloat(), itemHeight)

        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) = with(canvas) {
        repeat(itemCount) { i ->
            withTranslation(y = i * itemRect.bottom + i * itemMargin) {
                drawRoundRect(itemRect, itemCornerSize, itemCornerSize, itemPaint)
            }
        }
    }
}
