/*
 * Shows purchased products as RecyclerView rows. Each row has a "title ⨯ quantity" label and a
 * formatted total. The ListAdapter compares new lists with the old ones by id to match items and
 * by data-class equality to check contents, so only changed rows are rebound. Each view holder
 * finds its two TextViews once. On every bind it rebuilds the total text, colouring the fractional
 * part and ending it with the currency symbol.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.adapters

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models.PurchasedProductUi
import ru.cyrodor.gasstations.models.Currency

class PurchasedProductsAdapter :
    ListAdapter<PurchasedProductUi, PurchasedProductsAdapter.PurchasedProductViewHolder>(diffUtilItemCallback) {

    companion object {
        /**
         * Two items count as the same row when their ids match. The row is rebound only if any
         * field differs, e.g. the same id with quantity 1 and then 2.
         */
        private val diffUtilItemCallback = object : DiffUtil.ItemCallback<PurchasedProductUi>() {
            override fun areItemsTheSame(
                oldItem: PurchasedProductUi,
                newItem: PurchasedProductUi
            ): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: PurchasedProductUi,
                newItem: PurchasedProductUi
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PurchasedProductViewHolder {
        // Passing false lets RecyclerView attach the view itself, while the parent still supplies
        // the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_purchased_product, parent, false)
        return PurchasedProductViewHolder(view)
    }

    override fun onBindViewHolder(holder: PurchasedProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class PurchasedProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are looked up once per holder and reused by every bind.
         */
        private val title = view.findViewById<TextView>(R.id.title_with_quantity)
        private val total = view.findViewById<TextView>(R.id.total)

        fun bind(product: PurchasedProductUi) {
            title.text = "${product.title} ⨯ ${product.quantity}"
            total.text = getSpannedTotal(itemView.context, product.total, product.currency)
        }

        // Formats the amount, tints the fractional part and appends the currency symbol
        private fun getSpannedTotal(
            context: Context,
            total: Double,
            currency: Currency
        ): CharSequence {
            // UZS amounts and whole amounts get no decimals. In an English locale, 1234.0 RUB
            // gives "1,234", 1234.5 RUB gives "1,234.50" and 1234.7 UZS rounds to "1,235".
            val pattern =
                if (currency == Currency.UZS || total % 1 == 0.0) "#,##0" else "#,##0.00"
            val decimalFormat = DecimalFormat(pattern)
            // The separator comes from the same formatter's locale symbols, so the search below
            // matches what format produced.
            val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator
            val strTotal = decimalFormat.format(total)
            var spannedTotal: CharSequence = strTotal
            val separatorIndex = strTotal.indexOf(decimalSeparator)
            // Colouring happens only when a separator exists with digits after it. With the
            // integer pattern indexOf returns -1 and the plain string is kept. Otherwise the span
            // runs from the separator to the end, e.g. ".50" in "1,234.50".
            if (separatorIndex != -1 && separatorIndex < strTotal.length - 1) {
                val spannedString = SpannableString(spannedTotal)
                spannedString.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            context,
                            R.color.color2_2
                        )
                    ),
                    separatorIndex,
                    strTotal.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannedTotal = spannedString
            }
            // TextUtils.concat keeps the colour span of the first part while appending a space and
            // the symbol looked up by the currency's raw value.
            spannedTotal = TextUtils.concat(
                spannedTotal,
                " ",
                Currency.getCurrencySymbol(context, currency.rawValue)
            )
            return spannedTotal
        }
    }
}
