/*
 * Binds one bonus history transaction into a RecyclerView row and reports taps on it. The
 * two-parameter operator set allows indexed assignment, holder[transaction] = typeOfSum. That call
 * stores the transaction for the click handler and fills the date, time, amount, title and bonus
 * lines. The amount is shown in rubles or liters, depending on typeOfSum, using
 * BonusesHistoryTypeOfSum.formatted.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.ui.bonuses.adapters.BonusesHistoryTypeOfSum

class BonusesCardTransactionView(inflater: LayoutInflater, parent: ViewGroup) : RecyclerView.ViewHolder(inflater.inflate(R.layout.bonuses_card_transaction, parent, false)) {

    private val parentContext: Context
    private lateinit var contentLayout: ConstraintLayout
    private lateinit var dateTextView: TextView
    private lateinit var timeTextView: TextView
    private lateinit var amountTextView: TextView
    private lateinit var titleTextView: TextView
    private lateinit var bonusAccruedTextView: TextView
    private lateinit var bonusReducedTextView: TextView

    /**
     * Last bound transaction; the click listener reads it, so taps before the first set call are
     * ignored.
     */
    private var cardTransaction: CardTransaction? = null

    var onClicked: ((cardTransaction: CardTransaction) -> Unit)? = null

    init {
        parentContext = parent.context
        contentLayout = itemView.findViewById(R.id.bonuses_card_transaction_layout)
        dateTextView = itemView.findViewById(R.id.bonuses_card_transaction_date_textView)
        timeTextView = itemView.findViewById(R.id.bonuses_card_transaction_time_textView)
        amountTextView = itemView.findViewById(R.id.bonuses_card_transaction_amount_textView)
        titleTextView = itemView.findViewById(R.id.bonuses_card_transaction_title_textView)
        bonusAccruedTextView = itemView.findViewById(R.id.bonuses_card_transaction_bonus_accrued_textView)
        bonusReducedTextView = itemView.findViewById(R.id.bonuses_card_transaction_bonus_reduced_textView)

        contentLayout.setOnClickListener {
            cardTransaction?.also { onClicked?.invoke(it) }
        }
    }

    operator fun set(cardTransaction: CardTransaction, typeOfSum: BonusesHistoryTypeOfSum) {
        this.cardTransaction = cardTransaction

        val dateFormat = SimpleDateFormat("dd MMM", Locale.getDefault())
        // Both formats use GMT rather than the device time zone, so a transaction at 23:30 GMT
        // shows as 23:30 on any device.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        timeFormat.timeZone = TimeZone.getTimeZone("GMT")

        // The month abbreviation is lowercased with the same default locale that was used to
        // format it.
        dateTextView.text = dateFormat.format(cardTransaction.date).lowercase(Locale.getDefault())
        timeTextView.text = timeFormat.format(cardTransaction.date)

        val totalSum = when (typeOfSum) {
            BonusesHistoryTypeOfSum.RUBLES -> cardTransaction.totalSum
            // Liters are converted to Double so that both branches feed the same formatter.
            BonusesHistoryTypeOfSum.LITERS -> cardTransaction.totalLiters.toDouble()
        }

        amountTextView.text = BonusesHistoryTypeOfSum.formatted(parentContext, typeOfSum, totalSum)

        // The title row is collapsed for a null or empty title so that it leaves no gap.
        if (cardTransaction.title.isNullOrEmpty()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = cardTransaction.title
        }

        bonusAccruedTextView.text = parentContext.resources.getString(R.string.bonuses_history_accrued, cardTransaction.totalAccruedPoints.toStringAsSum())
        bonusReducedTextView.text = parentContext.resources.getString(R.string.bonuses_history_reduced, cardTransaction.totalRedeemedPoints.toStringAsSum())
        // The accrued line always shows, even at zero, while the redeemed line appears only when
        // more than zero points were redeemed.
        bonusReducedTextView.visibility = if (cardTransaction.totalRedeemedPoints > 0) View.VISIBLE else View.GONE
    }
}
