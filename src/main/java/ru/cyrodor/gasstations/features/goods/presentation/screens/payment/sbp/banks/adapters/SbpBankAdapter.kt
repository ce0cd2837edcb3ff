/*
 * Shows the SBP bank list in a RecyclerView with two row kinds: bank rows with an icon and a
 * title, and an "other banks" row. getItemViewType returns the item's Type ordinal, and
 * onCreateViewHolder turns that number back into a Type to pick the layout and attach a click
 * handler. Clicks on either row kind pass the item at the clicked position to onItemClickListener.
 * On bind, only bank rows receive data.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.sbp.banks.models.SbpBankListItem

/**
 * Адаптер для списка банков СБП
 */
internal class SbpBankAdapter(
    var onItemClickListener: ((SbpBankListItem) -> Unit)? = null,
) : ListAdapter<SbpBankListItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SbpBankListItem>() {
        /**
         * Rows count as the same item when their ids match. OtherSbpBanksListItem defaults to a
         * fixed id, so that row keeps its identity across submitted lists.
         */
        override fun areItemsTheSame(oldItem: SbpBankListItem, newItem: SbpBankListItem): Boolean =
            oldItem.id == newItem.id

        /**
         * Data class equality is used here, so a change in title, isTop or iconUri re-binds the
         * row.
         */
        override fun areContentsTheSame(oldItem: SbpBankListItem, newItem: SbpBankListItem): Boolean =
            oldItem == newItem
    },
) {

    class SbpBankItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val imageView: ImageView = itemView.findViewById(R.id.img)
        private val title: TextView = itemView.findViewById(R.id.title)

        fun bind(bank: SbpBankListItem.SbpBankUi) {
            // The placeholder drawable shows while the icon loads into the reused image view.
            Glide.with(itemView.context)
                .load(bank.iconUri)
                .placeholder(R.drawable.fuel_payment_sbp_banks_bank_element_default)
                .centerCrop()
                .into(imageView)

            title.text = bank.title
        }
    }

    class OtherSbpBanksItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * viewType is the Type ordinal from getItemViewType; for example, 1 maps to OTHER. Any
         * number outside entries throws.
         */
        val itemType = SbpBankListItem.Type.entries.getOrNull(viewType)
            ?: throw IllegalArgumentException("Unsupported list item view type: $viewType")

        val inflater = LayoutInflater.from(parent.context)
        return when (itemType) {
            SbpBankListItem.Type.BANK -> inflater.inflate(
                R.layout.item_sbp_bank, parent, false
            ).let { itemView ->
                SbpBankItemViewHolder(itemView).apply {
                    itemView.setOnClickListener {
                        // The position is read at click time rather than at creation because
                        // holders are reused. NO_POSITION, which occurs during removal, is
                        // ignored.
                        val position = bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(getItem(position))
                    }
                }
            }

            SbpBankListItem.Type.OTHER -> inflater.inflate(
                R.layout.item_sbp_other_banks, parent, false
            ).let { itemView ->
                OtherSbpBanksItemViewHolder(itemView).apply {
                    itemView.setOnClickListener {
                        val position = bindingAdapterPosition
                        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(getItem(position))
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SbpBankItemViewHolder) {
            // The cast holds only while the BANK view type comes from SbpBankUi items.
            holder.bind(getItem(position) as SbpBankListItem.SbpBankUi)
        }
    }

    // The ordinal ties the enum order to the view type numbers that onCreateViewHolder decodes.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal
}
