package ru.cyrodor.gasstations.new_design.features.common.lists

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a dashed line of the given colour between the rows of a vertical list, none after the
 * last row. topPadding and bottomPadding are the space above and below the line, dashGap the gap
 * between dashes (each dash is twice as long); horizontalInset keeps the line off both sides.
 */
class DashedDividerItemDecoration(
    private val horizontalInset: Int,
    @ColorInt color: Int,
    private val topPadding: Float,
    private val bottomPadding: Float,
    dashGap: Float,
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = 1f
        pathEffect = DashPathEffect(floatArrayOf(dashGap * 2, dashGap), 0f)
    }
    private val path = Path()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        outRect.bottom = (topPadding + paint.strokeWidth + bottomPadding).toInt()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = (parent.paddingLeft + horizontalInset).toFloat()
        val right = (parent.width - parent.paddingRight - horizontalInset).toFloat()
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) continue
            val y = child.bottom + topPadding
            path.reset()
            path.moveTo(left, y)
            path.lineTo(right, y)
            canvas.drawPath(path, paint)
        }
    }
}
