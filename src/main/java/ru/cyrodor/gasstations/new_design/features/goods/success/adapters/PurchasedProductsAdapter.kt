/*
 * Shows the purchased-product rows of the success screen in a RecyclerView with two row layouts.
 * The DiffUtil callback matches individual product rows by id and treats the summary rows of two
 * lists as the same item, so list changes become moves and updates rather than rebuilds. The view
 * type picks the binding to inflate, and binding then casts the holder back to its matching class.
 * Both holders print the amount followed by a currency symbol in a grey span.
 */
package ru.cyrodor.gasstations.new_design.features.goods.success.adapters

import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.ItemGoodsPurchasedOtherBinding
import ru.cyrodor.gasstations.databinding.ItemGoodsPurchasedProductBinding
import ru.cyrodor.gasstations.new_design.features.goods.success.models.PurchasedProductLstItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.getSymbol
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum

class PurchasedProductsAdapter :
    ListAdapter<PurchasedProductLstItem, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<PurchasedProductLstItem>() {
            override fun areItemsTheSame(
                oldItem: PurchasedProductLstItem,
                newItem: PurchasedProductLstItem
            ): Boolean {
                return when {
                    (oldItem is PurchasedProductLstItem.ProductUi && newItem is PurchasedProductLstItem.ProductUi) -> {
                        // Product rows are the same item when their ids match, even if title,
                        // quantity or total changed; areContentsTheSame then decides whether to
                        // rebind.
                        oldItem.id == newItem.id
                    }

                    (oldItem is PurchasedProductLstItem.OtherProductsUi && newItem is PurchasedProductLstItem.OtherProductsUi) -> {
                        // A list holds at most one summary row, so any two summary rows count as
                        // the same item and only their contents are compared.
                        true
                    }

                    else -> false
                }
            }

            override fun areContentsTheSame(
                oldItem: PurchasedProductLstItem,
                newItem: PurchasedProductLstItem
            ): Boolean {
                // Uses the equality defined by the item types, so a row is redrawn only when that
                // equality reports a change.
                return oldItem == newItem
            }
        }
    ) {

    companion object {
        const val TYPE_PRODUCT = 0
        const val TYPE_OTHERS = 1
    }

    // This when has no else branch, so these two cases cover every item type and each row gets one
    // of the two constants.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PurchasedProductLstItem.ProductUi -> TYPE_PRODUCT
            is PurchasedProductLstItem.OtherProductsUi -> TYPE_OTHERS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                TYPE_PRODUCT -> ItemGoodsPurchasedProductBinding.inflate(inflater, parent, false)
                    .run { ProductViewHolder(this) }

                // Only the two constants from getItemViewType reach this point; any other value
                // throws.
                TYPE_OTHERS -> ItemGoodsPurchasedOtherBinding.inflate(inflater, parent, false)
                    .run { OtherProductsViewHolder(this) }

                else -> throw IllegalArgumentException("Unknown view type")
            }
        }
    }

    // The safe casts mean a holder of the wrong class is left unbound instead of throwing, which
    // cannot happen while view types and holders are paired as above.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PurchasedProductLstItem.ProductUi -> (holder as? ProductViewHolder)?.bind(item)
            is PurchasedProductLstItem.OtherProductsUi -> (holder as? OtherProductsViewHolder)?.bind(item)
        }
    }

    // Binds one product group: a summary line with title and quantity, and a total with its
    // currency symbol.
    class ProductViewHolder(private val binding: ItemGoodsPurchasedProductBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(product: PurchasedProductLstItem.ProductUi) = with(binding) {
            val context = root.context
            summary.text = buildString {
                append(product.title)
                // The separator is padded with spaces, so a title and quantity 3 read as the
                // title, a spaced sign, then 3.
                append(" \u2a2f ")
                append(product.quantity)
            }
            // The amount keeps the default text color; only the currency symbol after the space
            // gets the grey span.
            total.text = buildSpannedString {
                append(product.total.toStringAsSum())
                append(" ")
                inSpans(
                    ForegroundColorSpan(ContextCompat.getColor(context, ru.cyrodor.ui.R.color.grey_text_small))
                ) { append(product.currency.getSymbol(context)) }
            }
        }
    }

    class OtherProductsViewHolder(private val binding: ItemGoodsPurchasedOtherBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(product: PurchasedProductLstItem.OtherProductsUi) = with(binding) {
            val context = root.context
            // The count fills the format string, and the same count selects the plural form of the
            // noun, so 1 and 5 summarized products can get different word forms.
            quantity.text = context.getString(
                R.string.goods_purchased_other_products,
                product.quantity,
                context.resources.getQuantityString(R.plurals.product_plurals, product.quantity)
            )
            total.text = buildSpannedString {
                append(product.totalCost.toStringAsSum())
                append(" ")
                inSpans(
                    ForegroundColorSpan(ContextCompat.getColor(context, ru.cyrodor.ui.R.color.grey_text_small))
                ) { append(product.currency.getSymbol(context)) }
            }
        }
    }
}
