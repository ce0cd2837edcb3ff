/*
 * Paints one filled rounded rectangle behind all attached RecyclerView children. It spans the
 * horizontal padding box, from the first child's top to the last child's bottom. Top corners round
 * only when adapter position 0 is visible, and bottom corners only when the final item is visible,
 * so a scrolled list reads as one continuous card.
 */
package ru.cyrodor.gasstations.new_design.features.common.lists

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

class RoundedBackgroundDecoration(
    @ColorInt private val color: Int,
    private val cornerRadius: Float
) : RecyclerView.ItemDecoration() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = this@RoundedBackgroundDecoration.color
    }
    private val path = Path()

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        if (childCount == 0) return

        val itemCount = state.itemCount

        val firstView = parent.getChildAt(0)
        val lastView = parent.getChildAt(childCount - 1)
        val firstIndex = parent.getChildAdapterPosition(firstView)
        val lastIndex = parent.getChildAdapterPosition(lastView)
        val left = parent.paddingLeft.toFloat()
        val right = (parent.width - parent.paddingRight).toFloat()
        val top = firstView.top.toFloat()
        val bottom = lastView.bottom.toFloat()
        val isRoundedTop = (firstIndex == 0)
        // For example, with 10 items and visible positions 3 to 9, only the bottom corners take
        // the conditional radius.
        val isRoundedBottom = (lastIndex == itemCount - 1)
        val corners = floatArrayOf(
            if (isRoundedTop) cornerRadius else 0f, cornerRadius,
            if (isRoundedTop) cornerRadius else 0f, cornerRadius,
            if (isRoundedBottom) cornerRadius else 0f, cornerRadius,
            if (isRoundedBottom) cornerRadius else 0f, cornerRadius,
        )
        // The one Path is reused every frame, so reset clears the previous rectangle before the
        // new one is added.
        path.reset()
        path.addRoundRect(
            left,
            top,
            right,
            bottom,
            corners,
            Path.Direction.CW
        )
        c.drawPath(path, paint)
    }
}
