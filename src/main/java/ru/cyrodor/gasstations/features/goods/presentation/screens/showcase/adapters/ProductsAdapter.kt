/*
 * Shows a list of ProductUi items as cards in a RecyclerView and turns taps on each card into add
 * or remove requests. Click listeners are attached once per holder in onCreateViewHolder. At click
 * time they look up the holder's current adapter position and item, then pass both to the nullable
 * doOnAddProduct or doOnRemoveProduct callbacks set by the owner. onBindViewHolder only calls
 * bind, which switches the card between a price-button look and a quantity-counter look depending
 * on how many of the product are in the cart.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.features.goods.presentation.screens.showcase.models.ProductUi

/**
 * Rows are matched by id and compared by data class equality, so a new quantity for the same id
 * rebinds just that row.
 */
class ProductsAdapter : ListAdapter<ProductUi, ProductsAdapter.ProductItemHolder>(
    object : DiffUtil.ItemCallback<ProductUi>() {

        override fun areItemsTheSame(
            oldItem: ProductUi,
            newItem: ProductUi,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: ProductUi,
            newItem: ProductUi,
        ) = oldItem == newItem

    }
) {

    // Set by the owning screen; while null, taps that would add are ignored.
    var doOnAddProduct: ((position: Int, product: ProductUi) -> Unit)? = null

    // Set by the owning screen; while null, taps that would remove are ignored.
    var doOnRemoveProduct: ((position: Int, product: ProductUi) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductItemHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_goods,
                parent,
                false
            )
        val holder = ProductItemHolder(view)
        with(view) {
            findViewById<CardView>(R.id.product_card)
                .setOnClickListener {
                    // The position is read at click time because the holder may now show a
                    // different item; NO_POSITION, such as during a removal, drops the tap.
                    holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { position ->
                            val product = getItem(position)
                            // A card tap toggles the product: with 0 in the cart it adds, with
                            // exactly 1 it removes, and with 2 or more it does nothing.
                            if (product.quantityInShoppingCart == 0)
                                doOnAddProduct?.invoke(
                                    position,
                                    product,
                                )
                            else if (product.quantityInShoppingCart == 1)
                                doOnRemoveProduct?.invoke(
                                    position,
                                    product,
                                )
                        }
                }
            // The price button is visible only when the product is not in the cart, so it always
            // requests an add.
            findViewById<Button>(R.id.price_btn)
                .setOnClickListener {
                    holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
                        ?.let { position ->
                            val product = getItem(position)
                            doOnAddProduct?.invoke(
                                position,
                                product,
                            )
                        }
                }
            // Minus button inside the counter group, shown only when the quantity is above 0.
            findViewById<Button>(R.id.remove_from_cart_btn)
                .setOnClickListener {
                    val position = holder.absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) doOnRemoveProduct?.invoke(
                        position,
                        getItem(position),
                    )
                }
            // Plus button inside the counter group; it adds again at any quantity.
            findViewById<Button>(R.id.add_to_cart_btn)
                .setOnClickListener {
                    val position = holder.absoluteAdapterPosition
                    if (position != RecyclerView.NO_POSITION) doOnAddProduct?.invoke(
                        position,
                        getItem(position),
                    )
                }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ProductItemHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // Child views are looked up once when the holder is created and reused on every bind.
    class ProductItemHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val productCard = view.findViewById<CardView>(R.id.product_card)
        private val imageView = view.findViewById<ImageView>(R.id.image)
        private val titleView = view.findViewById<TextView>(R.id.title)
        private val unitView = view.findViewById<TextView>(R.id.unit)
        private val priceBtn = view.findViewById<Button>(R.id.price_btn)
        private val quantityView = view.findViewById<TextView>(R.id.count)
        private val addRemoveGroup = view.findViewById<Group>(R.id.count_group)

        @SuppressLint("SetTextI18n")
        fun bind(product: ProductUi) {
            with(view) {
                Glide.with(context)
                    .load(product.imageUri)
                    .error(R.drawable.goods_default_img)
                    .into(imageView)
                titleView.text = product.title
                unitView.text = product.unit
                // Inside this block, this is the Boolean "already in cart". For example, quantity
                // 0 gives color5_1, a visible price and a hidden counter, while quantity 3 gives
                // color5_2, a hidden price and a visible counter showing 3.
                with(product.quantityInShoppingCart > 0) {
                    // The card stays clickable only for 0 or 1, the two cases the card listener
                    // handles.
                    productCard.isClickable = if (product.quantityInShoppingCart > 1) {
                        false
                    } else true
                    productCard.setCardBackgroundColor(ContextCompat.getColor(context, if (this) R.color.color5_2 else R.color.color5_1))
                    priceBtn.text = product.currency.formatted(itemView.context, product.price)
                    priceBtn.visibility = if (this) View.GONE else View.VISIBLE
                    quantityView.text = "${product.quantityInShoppingCart}"
                    addRemoveGroup.visibility = if (this) View.VISIBLE else View.GONE
                }
            }
        }

    }
}
