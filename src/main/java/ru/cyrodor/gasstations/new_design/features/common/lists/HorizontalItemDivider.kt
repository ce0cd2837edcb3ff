package ru.cyrodor.gasstations.new_design.features.common.lists

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a horizontal list: itemSpaceBx before the first item and after every item,
 * itemVerticalSpaceBx above and below each item.
 */
class HorizontalItemDivider(
    private val itemSpaceBx: Int = 0,
    private val itemVerticalSpaceBx: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.left = if (position == 0) itemSpaceBx else 0
        outRect.right = itemSpaceBx
        outRect.top = itemVerticalSpaceBx
        outRect.bottom = itemVerticalSpaceBx
    }
}
