/*
 * Shows bank cards and an add-card row in a RecyclerView, using DiffUtil so that cards are matched
 * by token and the add row is matched with itself. Each click listener is attached once, when its
 * holder is created. It looks up the item at click time through bindingAdapterPosition and passes
 * it to the Listener. Which card is selected is stored in the items, and the adapter only draws
 * the checkbox state.
 */
package ru.cyrodor.gasstations.new_design.features.payment_methods.selection.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.databinding.ItemAddBankCardForOrderBinding
import ru.cyrodor.gasstations.databinding.ItemBankCardForOrderBinding
import ru.cyrodor.gasstations.new_design.features.payment_methods.selection.models.BankCardListItem
import ru.cyrodor.ui.R

class BankCardsAdapter(
    private val listener: Listener
) : ListAdapter<BankCardListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<BankCardListItem>() {
        /**
         * A card and the add row never count as the same item, so switching between them is seen
         * as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: BankCardListItem, newItem: BankCardListItem): Boolean {
            return if (oldItem is BankCardListItem.BankCard && newItem is BankCardListItem.BankCard) {
                oldItem.token == newItem.token
            } else {
                (oldItem is BankCardListItem.AddBankCard && newItem is BankCardListItem.AddBankCard)
            }
        }

        override fun areContentsTheSame(oldItem: BankCardListItem, newItem: BankCardListItem): Boolean {
            // This relies on the items' equals. If it returns false for a card with an unchanged
            // token, for example after isSelected flips, DiffUtil rebinds that row in place
            // instead of moving it.
            return oldItem == newItem
        }
    }
) {

    // These constants must match the branches in onCreateViewHolder. The when is exhaustive over
    // the sealed item type.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is BankCardListItem.BankCard -> ITEM_BANK
            BankCardListItem.AddBankCard -> ITEM_ADD_BANK_CARD
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ITEM_BANK -> {
                val binding = ItemBankCardForOrderBinding.inflate(inflater, parent, false)
                // The position is read when the click happens, not when the holder is created, so
                // a recycled holder reports the item it currently shows.
                BankCardViewHolder(binding).also { viewHolder ->
                    binding.root.setOnClickListener {
                        val position = viewHolder.bindingAdapterPosition
                        // During a removal or an animation the position can be NO_POSITION, and
                        // the click is then ignored.
                        if (position != RecyclerView.NO_POSITION) {
                            val item = getItem(position) as? BankCardListItem.BankCard ?: return@setOnClickListener
                            listener.onBankCardClicked(item)
                        }
                    }
                }
            }

            ITEM_ADD_BANK_CARD -> {
                val binding = ItemAddBankCardForOrderBinding.inflate(inflater, parent, false)
                AddBankCardViewHolder(binding.root).apply {
                    // The add row carries no data, so the callback takes no item.
                    binding.root.setOnClickListener { listener.onAddBankCardClicked() }
                }
            }
            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is BankCardListItem.BankCard -> (holder as BankCardViewHolder).bind(item)
            // The add row is static, so nothing needs to be bound.
            BankCardListItem.AddBankCard -> {}
        }
    }

    interface Listener {

        fun onBankCardClicked(bankCard: BankCardListItem.BankCard)

        fun onAddBankCardClicked()
    }

    class AddBankCardViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class BankCardViewHolder(private val binding: ItemBankCardForOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(bankCard: BankCardListItem.BankCard) {
            val checkResId = if (bankCard.isSelected) {
                R.drawable.ic_checkbox_round_checked_23
            } else {
                R.drawable.ic_checkbox_round_unchecked_23
            }
            binding.card.text = bankCard.number
            // The card icon goes on the left and the checkbox on the right. A value of 0 leaves
            // the top and bottom without a drawable.
            binding.card.setCompoundDrawablesWithIntrinsicBounds(bankCard.iconRes, 0, checkResId, 0)
        }
    }

    companion object {

        const val ITEM_BANK = 0

        const val ITEM_ADD_BANK_CARD = 1
    }
}
