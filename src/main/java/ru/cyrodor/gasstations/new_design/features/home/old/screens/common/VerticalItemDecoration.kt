/*
 * Gives each item of a vertical RecyclerView its spacing and draws dividers under the items.
 * getItemOffsets reserves space around each item based on its adapter position. onDraw paints the
 * divider drawable at the bottom edge of each visible item. Both methods read state.itemCount to
 * find the last item.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.roundToInt

/**
 * Декоратор, отрисовывающий отступы и разделители для item'ов в вертикальном RecyclerView.
 */
class VerticalItemDecoration(
    private val startMargin: Int = 0,
    private val topMargin: Int = 0,
    private val endMargin: Int = 0,
    private val bottomMargin: Int = 0,
    private val itemMargin: Int = 0,
    private val dividerDrawable: Drawable? = null,
    private val drawLastDivider: Boolean = false,
    private val isOnlyLastItemHasDivider: Boolean = true,
) : RecyclerView.ItemDecoration() {
    /**
     * Reused for every child in onDraw, so drawing allocates no new Rect per child.
     */
    private val bounds = Rect()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val childPosition = parent.getChildAdapterPosition(view)
        // Views that are being removed or are not yet bound have no adapter position, so their
        // outRect is left as passed in.
        if (childPosition == RecyclerView.NO_POSITION) {
            return
        }

        outRect.left = startMargin
        outRect.top = if (childPosition == 0) topMargin else itemMargin
        outRect.right = endMargin
        // With three items and this flag true, only position 2 gets bottomMargin; with the flag
        // false, every item does.
        outRect.bottom = if (isOnlyLastItemHasDivider) {
            if (childPosition == state.itemCount - 1) bottomMargin else 0
        } else {
            bottomMargin
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null || dividerDrawable == null) {
            return
        }
        val left = startMargin
        val right = parent.width - endMargin

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            // This returns instead of skipping, so the loop ends at the last adapter item and no
            // divider is drawn below it or below any later child.
            if (parent.getChildAdapterPosition(parent.getChildAt(i)) == state.itemCount - 1 && !drawLastDivider) {
                return
            }
            val child = parent.getChildAt(i)

            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the divider attached to an item while it animates; the
            // divider fills the bottom intrinsicHeight pixels of the decorated bounds.
            val bottom = bounds.bottom + child.translationY.roundToInt()
            val top = bottom - dividerDrawable.intrinsicHeight
            dividerDrawable.setBounds(left, top, right, bottom)
            dividerDrawable.draw(canvas)
        }
    }
}
