/*
 * Shows shop products as cards and passes taps to a Listener along with the row position and the
 * item. ListAdapter diffs each new list on the DiffUtil callback. Rows where only the cart
 * quantity changed are redrawn through updateQuantity, and all other changed rows go through bind.
 * Click handlers are attached once per holder and look up the current item at click time, so they
 * stay correct after rows move. Card colour, price visibility, quantity controls and whether the
 * card itself can be tapped all follow the cart quantity.
 */
package ru.cyrodor.gasstations.new_design.features.goods.showcase.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.databinding.ItemShowcaseProductBinding
import ru.cyrodor.gasstations.new_design.features.goods.showcase.models.ProductUi
import ru.cyrodor.ui.R

/**
 * Rows are matched by id. A change of the quantity alone gets a payload for a partial redraw. Any
 * other content change gets no payload, so the whole row is rebound.
 */
class ProductsAdapter(private val listener: Listener) : ListAdapter<ProductUi, ProductsAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<ProductUi>() {

        override fun areItemsTheSame(oldItem: ProductUi, newItem: ProductUi) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ProductUi, newItem: ProductUi) =
            oldItem == newItem

        /**
         * Example: quantity going from 0 to 1 with every other shown field equal yields the
         * payload, while a price change alongside it falls to super, which gives null, so the row
         * is fully rebound.
         */
        override fun getChangePayload(oldItem: ProductUi, newItem: ProductUi) =
            if (oldItem.quantityInShoppingCart != newItem.quantityInShoppingCart &&
                oldItem.price == newItem.price && oldItem.title == newItem.title &&
                oldItem.unit == newItem.unit && oldItem.imageUri == newItem.imageUri
            ) PAYLOAD_QUANTITY_CHANGED
            else super.getChangePayload(oldItem, newItem)
    }
) {

    // Gets the adapter position and the item as it stands in the current list, and the adapter
    // changes no quantities itself.
    interface Listener {

        fun onAddProduct(position: Int, product: ProductUi)

        fun onRemoveProduct(position: Int, product: ProductUi)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ItemShowcaseProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        val holder = ItemViewHolder(binding)

        // The price label and the add button share this handler, and reading
        // bindingAdapterPosition at click time keeps the position right after inserts or removals.
        val addListener = View.OnClickListener {
            val position = holder.bindingAdapterPosition
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and
            // getItem with it would throw.
            if (position == RecyclerView.NO_POSITION) return@OnClickListener

            val product = getItem(position)
            listener.onAddProduct(position, product)
        }

        binding.root.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            val product = getItem(position)

            // A card tap toggles a single unit: 0 adds one and 1 removes it, while at 2 or more
            // nothing happens, matching bind making the card non-clickable.
            when (product.quantityInShoppingCart) {
                0 -> listener.onAddProduct(position, product)

                1 -> listener.onRemoveProduct(position, product)
            }
        }
        binding.price.setOnClickListener(addListener)
        binding.add.setOnClickListener(addListener)
        binding.remove.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener

            val product = getItem(position)
            listener.onRemoveProduct(position, product)
        }

        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val product = getItem(position)
        holder.bind(product)
    }

    // Payloads other than the quantity one are ignored, so any new payload type has to be handled
    // here or the row stays stale.
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            payloads.forEach {
                if (it == PAYLOAD_QUANTITY_CHANGED) {
                    holder.updateQuantity(getItem(position).quantityInShoppingCart)
                }
            }
        }

    }

    class ItemViewHolder(private val binding: ItemShowcaseProductBinding) : RecyclerView.ViewHolder(binding.root) {
        private val context = binding.root.context
        private val defaultRootColor = ContextCompat.getColor(context, R.color.grey_base_half)
        private val insideCartRootColor = ContextCompat.getColor(context, R.color.grey_base)

        fun bind(product: ProductUi) {
            val insideCart = product.quantityInShoppingCart > 0
            // A card with more than one unit stops taking card taps, so its quantity changes only
            // through the add and remove buttons.
            binding.root.isClickable = product.quantityInShoppingCart <= 1

            binding.root.setCardBackgroundColor(if (insideCart) insideCartRootColor else defaultRootColor)

            // A failed load shows the goods placeholder.
            Glide
                .with(context)
                .load(product.imageUri)
                .error(ru.cyrodor.gasstations.presentation.R.drawable.goods_placeholder)
                .into(binding.img)

            binding.title.text = product.title

            binding.unit.text = product.unit
            binding.unit.isVisible = product.unit != null

            binding.price.text = product.price
            binding.price.isVisible = !insideCart

            binding.quantity.text = product.quantityInShoppingCart.toString()
            binding.quantityControlsGroup.isVisible = insideCart
        }

        /**
         * This has to set the same quantity-driven state as bind, since a payload update skips
         * bind, and it leaves the image, title, unit and price text as they were.
         */
        fun updateQuantity(quantity: Int) {
            val insideCart = quantity > 0

            binding.root.setCardBackgroundColor(if (insideCart) insideCartRootColor else defaultRootColor)

            binding.root.isClickable = quantity <= 1

            binding.price.isVisible = !insideCart

            binding.quantity.text = quantity.toString()
            binding.quantityControlsGroup.isVisible = insideCart
        }
    }

    private companion object {

        const val PAYLOAD_QUANTITY_CHANGED = "payload_quantity"
    }
}
