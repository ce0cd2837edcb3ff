/*
 * Binds one receipt row in a list, showing the title, the amount with its currency symbol and the
 * lowercased creation date. A tap on the row reports the receipt's link to whatever callback is
 * set in onClicked.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransactionReceipts

class BonusesTransactionReceiptHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.bonuses_transaction_receipts_bottom_sheet_element, parent, false)) {

    private val parentContext = parent.context

    private val titleTextView: TextView = itemView.findViewById(R.id.bonuses_transaction_receipts_title_textView)
    private val sumTextView: TextView = itemView.findViewById(R.id.bonuses_transaction_receipts_sum_textView)
    private val dateTextView: TextView = itemView.findViewById(R.id.bonuses_transaction_receipts_date_textView)
    private val layout: ConstraintLayout = itemView.findViewById(R.id.bonuses_transaction_receipts_layout_constraintLayout)

    /**
     * Holds the link of the receipt last passed to set. It stays null until then, so a tap before
     * binding reports null.
     */
    private var link: String? = null

    var onClicked: ((String?) -> Unit)? = null

    init {
        // The listener is attached once and reads link and onClicked at tap time, so rebinding the
        // holder needs no new listener.
        layout.setOnClickListener { onClicked?.invoke(link) }
    }

    fun set(
            item: CardTransactionReceipts,
            currency: Currency = Currency.RUB
    ) {
        link = item.link
        titleTextView.text = item.title
        sumTextView.text = currency.formatted(parentContext, item.amount)
        // The date is formatted with the device's default locale, then lowercased in the same
        // locale so the month name starts with a small letter.
        dateTextView.text = SimpleDateFormat("d MMMM, в HH:mm", Locale.getDefault()).format(item.createDate).lowercase(Locale.getDefault())
        sumTextView.text = parentContext.resources.getString(R.string.bonuses_transaction_fuel_cost_amount, item.amount, Currency.getCurrencySymbol(parentContext, currency.rawValue))
    }
}
