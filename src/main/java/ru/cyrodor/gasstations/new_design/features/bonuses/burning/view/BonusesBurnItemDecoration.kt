package ru.cyrodor.gasstations.new_design.features.bonuses.burning.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.adapters.BurningBonusesAdapter
import ru.cyrodor.ui.common.dpToPx

/**
 * Spacing of the burning bonuses list: side margins for every row, and a gap above each date
 * heading but the first and under every heading. Bonus rows of one date stay joined into one card.
 */
class BonusesBurnItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val sideMargin = 15.dpToPx
    private val headingTopMargin = 30.dpToPx
    private val headingBottomMargin = 10.dpToPx

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.left = sideMargin
        outRect.right = sideMargin
        if (parent.adapter?.getItemViewType(position) == BurningBonusesAdapter.DATE) {
            outRect.top = if (position == 0) 0 else headingTopMargin
            outRect.bottom = headingBottomMargin
        }
    }
}
