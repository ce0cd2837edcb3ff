/*
 * Binds one vote item of the request chat. Clicks on the two cards go through vote, which passes
 * the item id and the chosen state to onVoteClick. It does so only while no vote is set and no
 * send is running. The view never changes its own look; dimming and the error icon come only from
 * the next onBind with an updated item. Tapping the error icon passes the id to onVoteErrorClick.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.databinding.RequestVoteLayoutBinding
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatVoteState

/**
 * "Question solved?" with yes (which closes the request) and no cards. Once a vote is chosen the
 * other card dims and the cards stop reacting; a failed vote shows the error icon, which retries.
 */
class RequestChatVoteView(
    view: View,
    private val onVoteClick: (String, RequestChatVoteState) -> Unit,
    private val onVoteErrorClick: (String) -> Unit,
) : RequestChatBaseView<RequestChatItem>(view) {

    private val binding = RequestVoteLayoutBinding.bind(view)

    init {
        binding.requestVoteLayoutYesCard.setOnClickListener { vote(RequestChatVoteState.YES) }
        binding.requestVoteLayoutNoCard.setOnClickListener { vote(RequestChatVoteState.NO) }
        // item is read when the click happens, so these listeners, set once in init, report
        // whichever item was bound last.
        binding.requestVoteLayoutErrorImageView.setOnClickListener { onVoteErrorClick(item.id) }
    }

    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        // Items of another kind are ignored, and the views stay as they were.
        val vote = item as? RequestChatItem.Vote ?: return
        // With no vote yet both cards are fully opaque. A YES vote dims only the no card, and a NO
        // vote dims only the yes card.
        binding.requestVoteLayoutYesCard.alpha = if (vote.voteState == RequestChatVoteState.NO) DIMMED else 1f
        binding.requestVoteLayoutNoCard.alpha = if (vote.voteState == RequestChatVoteState.YES) DIMMED else 1f
        binding.requestVoteLayoutErrorImageView.visibility =
            if (vote.state is SendDataState.Error) View.VISIBLE else View.GONE
    }

    private fun vote(voteState: RequestChatVoteState) {
        val vote = item as? RequestChatItem.Vote ?: return
        // Blocks a second vote and repeat taps while a send is loading. An item in Error state
        // whose voteState is still null accepts a new vote.
        if (vote.voteState != null || vote.state == SendDataState.IsLoading) return
        onVoteClick(vote.id, voteState)
    }

    private companion object {
        const val DIMMED = 0.4f
    }
}
