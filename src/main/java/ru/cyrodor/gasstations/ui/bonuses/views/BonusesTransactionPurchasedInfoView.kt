/*
 * Displays one purchase line of a bonus card transaction. It shows a title with the description
 * after a coloured multiplication sign, the total sum followed by a coloured currency symbol,
 * optional full and paid fuel prices, and an optional divider. The layout is inflated into the
 * view itself in init, and each child view is looked up lazily on first use, so every lookup runs
 * after inflation. Callers pass the whole state through set, and the private helpers only build
 * the text that set assigns.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import java.text.DecimalFormat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransactionItem

class BonusesTransactionPurchasedInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Lazy lookups defer findViewById until first access, which comes after init has inflated the
     * layout. An eager lookup here would run before inflation and find nothing.
     */
    private val titleTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_title_textView) }
    private val totalSumTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_total_sum_textView) }

    private val priceTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_price_textView) }
    private val priceValueTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_price_value_textView) }
    private val discountPriceTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_discount_price_textView) }
    private val discountPriceValueTextView by lazy { findViewById<TextView>(R.id.bonuses_transaction_purchased_info_view_discount_price_value_textView) }

    private val dividerView by lazy { findViewById<View>(R.id.bonuses_transaction_purchased_info_view_divider_view) }

    init {
        inflate(context, R.layout.bonuses_transaction_purchased_info, this)
    }

    fun set(
        item: CardTransactionItem,
        currency: Currency,
        isDividerVisible: Boolean
    ) {
        titleTextView.text = getSpannedTitle(item.title, item.description)
        totalSumTextView.text =
            getSpannedTotalSum(item.sum, currency)

        // A null cost leaves the previous text in place. The matching label and value are hidden
        // below instead.
        item.fuelCost?.let { priceValueTextView.text = getFuelCostString(it.toDouble(), currency) }
        item.fuelCostPaid?.let { discountPriceValueTextView.text = getFuelCostString(it.toDouble(),currency) }

        // Label and value are shown or hidden together, keyed on the same null check that guards
        // the text above.
        priceTextView.isVisible = (item.fuelCost != null)
        priceValueTextView.isVisible = (item.fuelCost != null)

        discountPriceTextView.isVisible = (item.fuelCostPaid != null)
        discountPriceValueTextView.isVisible = (item.fuelCostPaid != null)

        dividerView.isVisible = isDividerVisible
    }

    private fun getSpannedTotalSum(totalSum: Double, currency: Currency): CharSequence {
        // The pattern always prints two decimals in the default locale's separator; for example,
        // 1234.5 becomes "1234.50".
        val spannedSum = SpannableString(DecimalFormat("#.00").format(totalSum))
        val spannedCurrency = SpannableString(Currency.getCurrencySymbol(context,currency.rawValue))
        // Only the currency symbol is coloured. The number keeps the TextView's own colour.
        spannedCurrency.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color2_2, null)), 0, spannedCurrency.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        return TextUtils.concat(spannedSum, " ", spannedCurrency)
    }

    private fun getFuelCostString(fuelCost: Double, currency: Currency): String {
        return resources.getString(
            R.string.bonuses_transaction_fuel_cost_amount,
            fuelCost,
            Currency.getCurrencySymbol(context, currency.rawValue)
        )
    }

    /**
     * With title T and description D the result reads "T × D". The sign and D each get their own
     * colour, while T and the spaces keep the TextView's colour.
     */
    private fun getSpannedTitle(title: String, amount: String): CharSequence {

        val multiplySign = SpannableString("\u00d7")
        multiplySign.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color2_1, null)), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val spannedAmount = SpannableString(amount)
        spannedAmount.setSpan(ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.black, null)), 0, spannedAmount.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        return TextUtils.concat(title, " ", multiplySign, " ", spannedAmount)
    }
}
