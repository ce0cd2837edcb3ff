/*
 * Shows the line items of one card transaction as rows of title, description and sum. Sums are
 * formatted with the Context passed to the constructor, and setTransactionItems replaces the list
 * and redraws.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransactionItem
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesCardTransactionItemView

class BonusesTransactionAdapter constructor(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setTransactionItems is called, which gives zero rows.
     */
    private var transactionItems: List<CardTransactionItem>? = null

    override fun getItemCount(): Int =
        transactionItems?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BonusesCardTransactionItemView(LayoutInflater.from(parent.context), parent)

    @Suppress("ReplaceGetOrSet")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        transactionItems?.get(position)?.let {
            (holder as? BonusesCardTransactionItemView)?.setData(
                title = it.title,
                description = it.description,
                sumFormatted = Currency.formatted(
                    context = context,
                    currencyCode = Currency.RUB.rawValue,
                    price = it.sum
                )
            )
        }
    }

    fun setTransactionItems(transactionItems: List<CardTransactionItem>) {
        this.transactionItems = transactionItems
        notifyDataSetChanged()
    }
}
