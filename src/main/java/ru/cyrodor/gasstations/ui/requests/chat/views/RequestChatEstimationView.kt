/*
 * Shows an offer to rate a closed request, with a rating bar and a status text. On bind, an
 * EstimationRequest item's send state picks the text and whether the bar accepts input. A user
 * pick from 1 to 5 goes to onRatingChanged as an Int and locks the bar until a later bind decides
 * again. Other item types are stored but leave the views unchanged.
 */
package ru.cyrodor.gasstations.ui.requests.chat.views

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.ui.requests.chat.models.RequestChatItem

class RequestChatEstimationView(
    view: View,
    private val onRatingChanged: (Int) -> Unit,
) : RequestChatBaseView<RequestChatItem>(view) {

    private val descriptionTextView: TextView
    private val ratingBar: RatingBar

    private val proposeText: String by lazy {
        itemView.context.getString(R.string.request_chat_closed_estimation_propose)
    }
    private val successText: String by lazy {
        itemView.context.getString(R.string.request_chat_closed_estimation_success)
    }
    private val errorText: String by lazy {
        itemView.context.getString(R.string.request_chat_closed_estimation_error)
    }

    init {
        descriptionTextView = itemView.findViewById(R.id.estimation_request_description_textView)
        ratingBar = itemView.findViewById(R.id.estimation_request_chat_ratingBar)

        // Only ratings the user sets are forwarded, so setting ratingBar.rating in updateUI does
        // not report a rating again; a pick of 3.0 sends 3.
        ratingBar.setOnRatingBarChangeListener { r, rating, fromUser ->
            // всплытие события из-за setRating
            if (fromUser && rating in 1.0..5.0) {
                onRatingChanged(rating.toInt())
                // Locks the bar at once so a second tap cannot send another rating before the
                // state update rebinds the holder.
                r.setIsIndicator(true)
            }
        }
    }

    override fun onBind(item: RequestChatItem, payloads: List<Any>?) {
        super.onBind(item, payloads)
        if (item is RequestChatItem.EstimationRequest) {
            updateUI(item)
        }
    }

    private fun updateUI(item: RequestChatItem.EstimationRequest) {
        val estimationState = item.state

        // Input stays open for idle and Error states, so after a failed send the user can rate
        // again; Loading and Success lock it.
        val isEnabled = estimationState != SendDataState.IsLoading && estimationState != SendDataState.Success
        val info = when (estimationState) {
            SendDataState.Success -> successText
            is SendDataState.Error -> errorText
            else -> proposeText
        }

        // A rating outside 0..5 skips the assignment, leaving whatever the reused bar already
        // shows.
        if (item.rating in 0..5)
            ratingBar.rating = item.rating.toFloat()

        ratingBar.setIsIndicator(!isEnabled)
        descriptionTextView.text = info
    }
}
