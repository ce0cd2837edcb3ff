/*
 * Lists card transactions with sums shown in rubles or liters. The owner supplies the rows and the
 * unit through setTransactions, can change only the unit with setTypeOfSum, and receives row taps
 * through onTransactionClicked.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.card.CardTransaction
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardTransactionView

class BonusesHistoryAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onTransactionClicked: ((CardTransaction) -> Unit)? = null

    var transactions: List<CardTransaction>? = null
        private set

    // The unit is handed to each row only at bind time, so changing it takes effect only after
    // notifyDataSetChanged rebinds the rows.
    private var currentTypeOfSum: BonusesHistoryTypeOfSum = BonusesHistoryTypeOfSum.RUBLES

    override fun getItemCount(): Int =
        transactions?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BonusesCardTransactionView(LayoutInflater.from(parent.context), parent).apply {
            // The lambda reads onTransactionClicked at tap time, not when the holder is made, so a
            // callback assigned later still reaches existing rows.
            onClicked = { onTransactionClicked?.invoke(it) }
        }

    @Suppress("ReplaceGetOrSet")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        transactions?.get(position)?.let {
            (holder as? BonusesCardTransactionView)?.set(cardTransaction = it, typeOfSum = currentTypeOfSum)
        }
    }

    fun setTransactions(transactions: List<CardTransaction>?, typeOfSum: BonusesHistoryTypeOfSum) {
        this.transactions = transactions
        this.currentTypeOfSum = typeOfSum
        notifyDataSetChanged()
    }

    fun setTypeOfSum(typeOfSum: BonusesHistoryTypeOfSum) {
        this.currentTypeOfSum = typeOfSum
        notifyDataSetChanged()
    }
}
