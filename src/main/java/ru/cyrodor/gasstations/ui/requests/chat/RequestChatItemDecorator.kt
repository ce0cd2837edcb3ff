/*
 * Sets the spacing around each chat row from the adapter's view type for that row. It gives
 * received and sent messages different side insets and system notices wider margins, and only pads
 * the vertical edges of object and vote rows. Every constant is passed through toPx with the
 * list's context before it is used.
 */
package ru.cyrodor.gasstations.ui.requests.chat

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItemType
import ru.cyrodor.gasstations.utilities.toPx

class RequestChatItemDecorator : RecyclerView.ItemDecoration() {

    /**
     * These base values are all converted by toPx at each call. None is used as a pixel count
     * directly.
     */
    private val sideSpacing = 10
    private val itemSpacingForSameType = 5
    private val itemOffsetForReceivedMessage = 17
    private val itemOffsetForUserMessage = 58
    private val itemSpacingForSystemMessage = 10
    private val itemSpacingForEstimationRequestMessage = 44
    private val itemSideSpacingForSystemMessageWithBigText = 40
    private val itemSpacingForSystemMessageWithBigText = 20
    private val itemOffsetForAnswerButton = 58

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        // Views that have no adapter position, such as ones being removed, return here without
        // changing outRect.
        val itemPosition = parent.getChildAdapterPosition(view).also { position ->
            if (position < 0) return
        }

        val context = parent.context
        val itemViewType = adapter.getItemViewType(itemPosition)

        // View types not listed below leave outRect as the RecyclerView passed it.
        when (itemViewType) {
            // Operator messages sit near the left edge with a wide right gap: left 17, top 5,
            // right 58, bottom 5 before conversion. So two such messages next to each other are 5
            // + 5 = 10 apart.
            RequestChatItemType.OPERATOR_MESSAGE.rawValue -> {
                val start = itemOffsetForReceivedMessage.toPx(context)
                val top = itemSpacingForSameType.toPx(context)
                val end = itemOffsetForAnswerButton.toPx(context)
                val bottom = itemSpacingForSameType.toPx(context)
                // Rect takes left, top, right, bottom, so start and end are applied as left and
                // right.
                outRect.set(Rect(start, top, end, bottom))
            }
            // User messages mirror that layout: 58 on the left and 10 on the right.
            RequestChatItemType.USER_MESSAGE.rawValue, RequestChatItemType.USER_FIRST_MESSAGE.rawValue -> {
                val start = itemOffsetForUserMessage.toPx(context)
                val top = itemSpacingForSameType.toPx(context)
                val end = sideSpacing.toPx(context)
                val bottom = itemSpacingForSameType.toPx(context)
                outRect.set(Rect(start, top, end, bottom))
            }
            RequestChatItemType.REQUEST_REGISTERED.rawValue -> {
                val start = itemSideSpacingForSystemMessageWithBigText.toPx(context)
                val top = itemSpacingForSystemMessageWithBigText.toPx(context)
                val end = itemSideSpacingForSystemMessageWithBigText.toPx(context)
                val bottom = itemSpacingForSystemMessageWithBigText.toPx(context)
                outRect.set(Rect(start, top, end, bottom))
            }
            // The object view has no side insets, 10 above and 5 below.
            RequestChatItemType.OBJECT_VIEW.rawValue -> {
                val top = itemSpacingForSystemMessage.toPx(context)
                val bottom = itemSpacingForSameType.toPx(context)
                outRect.set(Rect(0, top, 0, bottom))
            }
            // The vote row has only a bottom gap of 10.
            RequestChatItemType.VOTE.rawValue -> {
                val bottom = itemSpacingForSystemMessage.toPx(context)
                outRect.set(Rect(0, 0, 0, bottom))
            }
            // The estimation request has 44 on both sides and no vertical gap.
            RequestChatItemType.ESTIMATION_REQUEST.rawValue -> {
                val start = itemSpacingForEstimationRequestMessage.toPx(context)
                val end = itemSpacingForEstimationRequestMessage.toPx(context)
                outRect.set(Rect(start, 0, end, 0))
            }
            // Closed-request notices use the same 40 side and 20 vertical margins as
            // REQUEST_REGISTERED.
            RequestChatItemType.REQUEST_CLOSED.rawValue -> {
                val start = itemSideSpacingForSystemMessageWithBigText.toPx(context)
                val top = itemSpacingForSystemMessageWithBigText.toPx(context)
                val end = itemSideSpacingForSystemMessageWithBigText.toPx(context)
                val bottom = itemSpacingForSystemMessageWithBigText.toPx(context)
                outRect.set(Rect(start, top, end, bottom))
            }
        }


    }
}
