/*
 * Lists a transaction's receipts. Each row's tap reaches onReceiptClicked with the optional String
 * the holder reports, and set replaces the list, with null clearing it, then redraws.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.card.CardTransactionReceipts
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesTransactionReceiptHolder

class BonusesTransactionReceiptsAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: List<CardTransactionReceipts>? = null

    var onReceiptClicked: ((String?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BonusesTransactionReceiptHolder(LayoutInflater.from(parent.context), parent).also { holder ->
            holder.onClicked = { onReceiptClicked?.invoke(it) }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        items?.get(position)?.let {
            (holder as? BonusesTransactionReceiptHolder)?.set(it)
        }
    }

    override fun getItemCount(): Int =
        items?.size ?: 0

    fun set(items: List<CardTransactionReceipts>?) {
        this.items = items
        this.notifyDataSetChanged()
    }
}
