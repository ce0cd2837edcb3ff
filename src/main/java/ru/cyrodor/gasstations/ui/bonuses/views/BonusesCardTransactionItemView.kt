/*
 * Holds one row of bonus card transaction details as a RecyclerView view holder. It inflates the
 * row without attaching it to the parent, as RecyclerView requires, and looks up its three text
 * views once; setData then fills them with strings that are already formatted.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

class BonusesCardTransactionItemView(inflater: LayoutInflater, parent: ViewGroup)
    : RecyclerView.ViewHolder(inflater.inflate(R.layout.bonuses_card_transaction_item, parent, false)) {

    private lateinit var titleTextView: TextView
    private lateinit var descriptionTextView: TextView
    private lateinit var sumTextView : TextView

    init {
        titleTextView = itemView.findViewById(R.id.bonuses_card_transaction_item_title_textView)
        descriptionTextView = itemView.findViewById(R.id.bonuses_card_transaction_item_description_textView)
        sumTextView = itemView.findViewById(R.id.bonuses_card_transaction_item_sum_textView)
    }

    /**
     * No formatting happens here, so sumFormatted must arrive ready for display.
     */
    fun setData(title: String, description: String, sumFormatted: String) {
        titleTextView.text = title
        descriptionTextView.text = description
        sumTextView.text = sumFormatted
    }
}
