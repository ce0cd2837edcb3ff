/*
 * Shows one list that mixes text rows, a nested services list and offer cards, all driven by a
 * single list of CombinedItem. Each item's subclass picks a view type, onCreateViewHolder builds
 * the matching holder for it, and onBindViewHolder casts the holder back to fill it. Clicks leave
 * through two optional callbacks, and nothing shows until setItems is called.
 */
package ru.cyrodor.gasstations.ui.offers.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.databinding.ItemOfferBinding
import ru.cyrodor.gasstations.databinding.ItemRecyclerViewServicesBinding
import ru.cyrodor.gasstations.databinding.ItemTextBinding
import ru.cyrodor.gasstations.ui.offers.model.CombinedItem
import ru.cyrodor.gasstations.ui.offers.model.PromoUi
import ru.cyrodor.gasstations.ui.offers.model.ServiceUi
import ru.cyrodor.gasstations.ui.offers.views.OfferViewHolder
import ru.cyrodor.gasstations.ui.offers.views.ServicesRecyclerViewHolder
import ru.cyrodor.gasstations.ui.offers.views.TextViewHolder

class OffersAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty; the same list backs the item count, the view types, binding and the lookups
     * done when an offer is clicked.
     */
    private var items: List<CombinedItem> = emptyList()

    /**
     * Read only when a click happens, so it may be set or changed after rows exist; while it is
     * null, offer clicks are dropped.
     */
    var onOfferClicked: ((PromoUi) -> Unit)? = null

    /**
     * Handed to the services holder on each bind, so a new value reaches that row only after it is
     * bound again.
     */
    var onServiceClicked: ((ServiceUi) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_TEXT -> {
                val binding = ItemTextBinding.inflate(inflater, parent, false)
                TextViewHolder(binding)
            }

            TYPE_SERVICE -> {
                val binding = ItemRecyclerViewServicesBinding.inflate(inflater, parent, false)
                ServicesRecyclerViewHolder(binding)
            }

            TYPE_OFFER -> {
                val binding = ItemOfferBinding.inflate(inflater, parent, false)
                // The click lambda treats the index it gets as a position in items and looks it up
                // at click time, so it sees the current list; an index past the end throws, and a
                // non-offer item there is ignored.
                val holder = OfferViewHolder(binding)

                // ⬇️ вот это поймает клик и отдаст PromoUi
                holder.onClicked = { index ->
                    val item = items[index]
                    if (item is CombinedItem.OfferItem) {
                        onOfferClicked?.invoke(item.offer)
                    }
                }

                holder
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts hold only because getItemViewType and onCreateViewHolder map each subclass to
        // the same holder; an offer row receives just its title and image URL.
        when (val item = items[position]) {
            is CombinedItem.TextItem -> (holder as TextViewHolder).bind(item.text)
            is CombinedItem.ServicesItem ->
                (holder as ServicesRecyclerViewHolder).bind(
                    item.services,
                    onServiceClicked
                )

            is CombinedItem.OfferItem ->
                (holder as OfferViewHolder).set(item.offer.title, item.offer.imageUrl)
        }

    }

    override fun getItemViewType(position: Int): Int {
        // For example, items [TextItem, ServicesItem, OfferItem] give view types 0, 1 and 2.
        return when (items[position]) {
            is CombinedItem.TextItem -> TYPE_TEXT
            is CombinedItem.ServicesItem -> TYPE_SERVICE
            is CombinedItem.OfferItem -> TYPE_OFFER
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(newItems: List<CombinedItem>) {
        items = newItems
        // Rebinds every row; the given list reference is kept as it is, not copied.
        notifyDataSetChanged()
    }


    companion object {
        private const val TYPE_TEXT = 0
        private const val TYPE_SERVICE = 1
        private const val TYPE_OFFER = 2
    }
}
