package ru.cyrodor.gasstations.new_design.features.transactions.details.views

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.transactions.list.adapters.TransactionsAdapter
import ru.cyrodor.ui.common.dpToPx

/**
 * Spacing of the transaction history: side margins for every row, a gap above each date heading
 * but the first, a smaller one under it, and a gap between transaction cards so their shadows show.
 */
class TransactionsItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val sideMargin = 15.dpToPx
    private val headingTopMargin = 25.dpToPx
    private val itemMargin = 10.dpToPx

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return

        outRect.left = sideMargin
        outRect.right = sideMargin
        outRect.bottom = itemMargin
        if (parent.adapter?.getItemViewType(position) == TransactionsAdapter.DATE && position != 0) {
            outRect.top = headingTopMargin
        }
    }
}
