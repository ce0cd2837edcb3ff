/*
 * Draws placeholder outlines for a row of service cards straight onto the canvas. It paints
 * itemCount grey rounded squares side by side, each with a white, shadowed badge near its
 * bottom-left corner. Square size follows the view's height and is fixed in onLayout, and setting
 * itemCount triggers a redraw.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class ServicesOutlineView(context: Context) : View(context) {

    private val itemPaint = Paint().apply {
        isAntiAlias = true
        color = this@ServicesOutlineView.getColor(R.color.grey_base)
    }
    /**
     * Stays zero-sized until onLayout, so a draw before the first layout paints empty squares and
     * only the badges.
     */
    private val itemRect = RectF(0F, 0F, 0F, 0F)
    private val itemMargin = 10F.dpToPx.toInt()
    private val itemCornerSize = 20F.dpToPx

    private val titleWidth = 72F.dpToPx
    private val titleHeight = 22F.dpToPx
    private val titleCornerSize = 28F.dpToPx
    private val titleLeftPadding = 9F.dpToPx
    private val titleBottomPadding = 8F.dpToPx
    private val titleRect = RectF(0F, 0F, titleWidth, titleHeight)
    private val titlePaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
        setShadowLayer(
            1F.dpToPx,
            0F,
            1F.dpToPx,
            this@ServicesOutlineView.getColor(ru.cyrodor.gasstations.presentation.R.color.grey_10)
        )
    }

    var itemCount = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Each square is as wide as the view is tall; a view 100px high gives 100px squares.
        val itemSize = height.toFloat()
        itemRect.set(0f, 0f, itemSize, itemSize)
    }

    override fun onDraw(canvas: Canvas) {

        var saveCount: Int

        // Every pass saves and restores the canvas, so translations do not pile up across items.
        // With 100px squares and a 10px margin, item i starts at i*110: 0, 110, 220. At one px per
        // dp, the badge is then shifted 9px right and down to 100-8-22 = 70.
        for (i in 0 until itemCount) {
            saveCount = canvas.save()

            try {
                canvas.translate(i * itemRect.right + itemMargin * i, 0F)

                canvas.drawRoundRect(itemRect, itemCornerSize, itemCornerSize, itemPaint)

                canvas.translate(titleLeftPadding, itemRect.bottom - titleBottomPadding - titleHeight)
                canvas.drawRoundRect(titleRect, titleCornerSize, titleCornerSize, titlePaint)
            } finally {
                canvas.restoreToCount(saveCount)
            }
        }
    }

}
