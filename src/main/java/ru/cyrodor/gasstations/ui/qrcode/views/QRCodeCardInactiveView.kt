/*
 * Custom view for a card that can't be used: it shows the card's status title and, if present, the
 * block reason. The init block inflates its layout and binds the child views once. setCard can be
 * called again to rebind. detailsButton is public so the host can attach its own click handling.
 */
package ru.cyrodor.gasstations.ui.qrcode.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class QRCodeCardInactiveView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs)
{

    private val cardStatus: TextView
    private val reasonTextView: TextView
    val detailsButton: HighlightedButton

    init {
        inflate(context, R.layout.qrcode_card_inactive, this)

        cardStatus = findViewById(R.id.qrcode_card_inactive_card_status_textView)
        reasonTextView = findViewById(R.id.qrcode_card_inactive_reason_textView)
        detailsButton = findViewById(R.id.qrcode_card_details_button)
    }

    fun setCard(card: Card?) {
        // A null card clears the status text.
        cardStatus.text = card?.statusTitle

        val reason = card?.blockReason
        if (reason != null) {
            reasonTextView.text = reason
            reasonTextView.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the layout collapses the reason's space when there is
            // no reason.
            reasonTextView.visibility = View.GONE
        }
    }
}
