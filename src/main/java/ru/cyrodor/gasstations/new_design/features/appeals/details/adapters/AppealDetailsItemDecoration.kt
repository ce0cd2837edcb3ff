/*
 * Gives each row of the appeal-details list its spacing so that messages read like a chat. User
 * messages are inset 51dp on the left and operator messages 51dp on the right, which puts them on
 * opposite sides. Every message gets 15dp above it, and only the last item in the adapter gets
 * 16dp below it. Status rows get only 16dp above them.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsListItem
import ru.cyrodor.gasstations.new_design.features.appeals.details.models.AppealDetailsMessageItemUi
import ru.cyrodor.ui.common.dpToPx

internal class AppealDetailsItemDecoration : ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // A view that is being removed has no adapter position. It is skipped and keeps a zero
        // rect.
        if (childAdapterPosition == RecyclerView.NO_POSITION) return

        // This cast throws if the decoration is attached to a RecyclerView whose adapter is any
        // other type.
        adapter as AppealDetailsAdapter
        when (val item = adapter.items[childAdapterPosition]) {
            is AppealDetailsListItem.Message -> when (item.message.type) {
                AppealDetailsMessageItemUi.Type.USER -> {
                    // The bottom inset is 16dp only at the last index. For example, with 3 items,
                    // position 2 fails the check 2 < 2 and gets the padding.
                    outRect.set(
                        51f.dpToPx.toInt(),
                        15f.dpToPx.toInt(),
                        16f.dpToPx.toInt(),
                        if (childAdapterPosition < adapter.itemCount - 1) 0 else 16f.dpToPx.toInt()
                    )
                }
                AppealDetailsMessageItemUi.Type.OPERATOR -> {
                    outRect.set(
                        16f.dpToPx.toInt(),
                        15f.dpToPx.toInt(),
                        51f.dpToPx.toInt(),
                        if (childAdapterPosition < adapter.itemCount - 1) 0 else 16f.dpToPx.toInt()
                    )
                }
            }
            is AppealDetailsListItem.Status -> {
                outRect.set(0, 16f.dpToPx.toInt(), 0, 0)
            }
        }
    }

}
