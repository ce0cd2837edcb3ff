/*
 * Draws a placeholder column of itemCount grey rounded rectangles, each itemHeight tall, with 10dp
 * gaps between them. Changing either property redraws and relayouts the view. onMeasure sizes the
 * view to fit all rows and stores one row rectangle. onDraw repeats that rectangle down the
 * canvas.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx

internal class PromoOutlineView(
	context: Context,
) : View(context) {

	private val itemCornerSize = 20f.dpToPx
	private val itemPaint: Paint = Paint().apply {
		isAntiAlias = true
		color = getColor(R.color.grey_base)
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
		// The width follows the parent's spec, and the suggested size is the current width, which
		// is 0 before the first layout.
		val w = resolveSizeAndState(width, widthMeasureSpec, 0)
		// For example, 3 rows of 100px each with no padding give a requested height of 300px plus two 10dp gaps.
		val h = resolveSizeAndState(
			paddingTop + paddingBottom + (itemHeight.toInt() * itemCount) + itemMargin * (itemCount - 1).coerceAtLeast(0),
			heightMeasureSpec,
			0
		)
		itemRect.set(0f, 0f, w.toFloat(), itemHeight)
		setMeasuredDimension(w, h)
	}

	override fun onDraw(canvas: Canvas) {
		for (i in 0 until itemCount) {
			val save = canvas.save()
			try {
				// Row i starts at i times (row height plus gap). With 100px rows and a 30px gap,
				// row 2 starts at 260px. Restoring the canvas after each row keeps the offsets
				// from adding up.
				canvas.translate(0f, (i * itemRect.bottom) + i * itemMargin)
				canvas.drawRoundRect(itemRect, itemCornerSize, itemCornerSize, itemPaint)
			} finally {
				canvas.restoreToCount(save)
			}
		}
	}
}
