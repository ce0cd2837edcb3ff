/*
 * Shows SBP banks in a RecyclerView, followed by or mixed with a single "show all" button row, and
 * passes taps back through Listener. getItemViewType maps each sealed SbpBankListItem to a view
 * type. onCreateViewHolder inflates the matching layout and attaches its click handler once per
 * holder. onBindViewHolder fills in only bank rows. List updates go through ListAdapter diffing,
 * which treats bank rows with the same id as the same row.
 */
package ru.cyrodor.gasstations.new_design.features.sbp.banks.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ItemSbpBank2Binding
import ru.cyrodor.gasstations.databinding.ItemShowAllSbpBanksBinding
import ru.cyrodor.gasstations.new_design.domain.sbp.models.SbpBank
import ru.cyrodor.gasstations.new_design.features.sbp.banks.models.SbpBankListItem

class SbpBanksAdapter(
    private val listener: Listener,
) : ListAdapter<SbpBankListItem, ViewHolder>(
    object : DiffUtil.ItemCallback<SbpBankListItem>() {
        /**
         * Two Bank rows are the same item when their ids match, even if other fields changed. The
         * ShowAll row matches only another ShowAll, and a Bank row never matches ShowAll.
         */
        override fun areItemsTheSame(oldItem: SbpBankListItem, newItem: SbpBankListItem): Boolean {
            return if (oldItem is SbpBankListItem.Bank && newItem is SbpBankListItem.Bank) {
                oldItem.id == newItem.id
            } else {
                oldItem is SbpBankListItem.ShowAll && newItem is SbpBankListItem.ShowAll
            }
        }

        override fun areContentsTheSame(oldItem: SbpBankListItem, newItem: SbpBankListItem): Boolean {
            // Bank is a data class and ShowAll a data object, so this compares the wrapped SbpBank
            // values with their equals; any difference makes the row rebind in place.
            return oldItem == newItem
        }
    }
) {

    companion object {
        private const val TYPE_BANK = 0
        private const val TYPE_BUTTON = 1
    }

    // The when is exhaustive over the sealed interface, so a new item subtype will not compile
    // until it gets a view type here.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is SbpBankListItem.Bank -> TYPE_BANK
            is SbpBankListItem.ShowAll -> TYPE_BUTTON
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_BANK -> {
                val binding = ItemSbpBank2Binding.inflate(inflater, parent, false)
                val viewHolder = BankViewHolder(binding)
                // The handler is set once, when the holder is created, and it looks up the item
                // only when tapped. This keeps it correct after the holder is recycled for another
                // row. A tap while the row is being removed gives NO_POSITION and is ignored.
                binding.root.setOnClickListener {
                    viewHolder.bindingAdapterPosition
                        .takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { getItem(it) }
                        ?.let { it as? SbpBankListItem.Bank }
                        ?.bank
                        ?.let { listener.onBankClick(it) }
                }
                viewHolder
            }
            TYPE_BUTTON -> {
                val binding = ItemShowAllSbpBanksBinding.inflate(inflater, parent, false)
                binding.root.setOnClickListener {
                    listener.onShowAllClick()
                }
                AllBanksViewHolder(binding)
            }
            else -> {
                // getItemViewType returns only TYPE_BANK or TYPE_BUTTON, so this branch is reached
                // only if those two drift apart.
                throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is SbpBankListItem.Bank -> {
                // The cast holds because Bank items get TYPE_BANK, and that view type always
                // creates a BankViewHolder.
                holder as BankViewHolder
                holder.bind(item.bank)
            }
            is SbpBankListItem.ShowAll -> {
                // nothing
            }
        }
    }

    interface Listener {
        fun onShowAllClick()
        fun onBankClick(bank: SbpBank)
    }

    class AllBanksViewHolder(binding: ItemShowAllSbpBanksBinding) : ViewHolder(binding.root)

    class BankViewHolder(
        private val binding: ItemSbpBank2Binding
    ) : ViewHolder(binding.root) {
        fun bind(bank: SbpBank) {
            // The same bank drawable appears while the icon loads and if loading fails, so a row
            // never shows an empty icon slot.
            Glide.with(binding.root.context)
                .load(bank.icon)
                .placeholder(R.drawable.ic_bank_48)
                .error(R.drawable.ic_bank_48)
                .centerCrop()
                .into(binding.icon)
            binding.title.text = bank.name
        }
    }
}
