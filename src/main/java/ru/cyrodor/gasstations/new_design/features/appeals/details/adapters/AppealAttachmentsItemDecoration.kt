package ru.cyrodor.gasstations.new_design.features.appeals.details.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.ui.common.dpToPx

/**
 * Gap between the rows of an attachment grid; the first row sits flush with the list top. The
 * tiles are fixed-size, so the columns already leave room between them.
 */
class AppealAttachmentsItemDecoration : RecyclerView.ItemDecoration() {

    private val rowGap = 8.dpToPx

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        if (position >= spanCount) outRect.top = rowGap
    }
}
