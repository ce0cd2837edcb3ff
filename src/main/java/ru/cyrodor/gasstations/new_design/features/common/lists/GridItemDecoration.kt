/*
 * Sets RecyclerView grid spacing: outer margins on the grid edges and fixed gaps between cells.
 * Row and column come from adapter position and spanCount, which matches grids where each item
 * takes one span.
 */
package ru.cyrodor.gasstations.new_design.features.common.lists

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class GridItemDecoration(
    private val marginStart: Int = 0,
    private val marginTop: Int = 0,
    private val marginEnd: Int = 0,
    private val marginBottom: Int = 0,
    private val horizontalItemMargin: Int = 0,
    private val verticalItemMargin: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val actualPosition = parent.getChildAdapterPosition(view)
        if (actualPosition == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter ?: return

        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: return
        // With 7 items and 3 spans, rows is 3; position 4 is row 1, column 1, with half gaps both
        // sides, and position 6 is in the last row, so it also gets marginBottom.
        val rows = ceil(adapter.itemCount.toDouble() / spanCount).toInt()
        val row = actualPosition / spanCount
        val column = actualPosition % spanCount

        // Inner edges take half the gap each, so neighbours are horizontalItemMargin apart;
        // checking the last column afterwards gives a one-column grid both outer margins.
        when (column) {
            0 -> {
                outRect.left = marginStart
                outRect.right = horizontalItemMargin / 2
            }
            else -> {
                outRect.left = horizontalItemMargin / 2
                outRect.right = horizontalItemMargin / 2
            }
        }
        if (column == spanCount - 1) outRect.right = marginEnd
        when (row) {
            0 -> outRect.top = marginTop
            else -> outRect.top = verticalItemMargin
        }
        if (row == rows - 1) outRect.bottom = marginBottom
    }
}
