/*
 * Binds the purchase-success layout to a ScreenState. The init block looks up each view once,
 * attaches the product adapter, applies system-inset margins and padding, and routes the close and
 * details buttons to the Listener. render fills the time, date and station summary. It also fills
 * the product list, the other-products row and the receipt hint. Because the click lambdas read
 * listener when they run, the listener can be assigned or swapped after construction, and clicks
 * do nothing while it is null.
 */
package ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.Spannable
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithExtraPadding
import ru.cyrodor.gasstations.extensions.handleSystemUiInsetsWithMargin
import ru.cyrodor.gasstations.extensions.toDp
import ru.cyrodor.gasstations.features.goods.presentation.common.VerticalSpaceItemDecoration
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.adapters.PurchasedProductsAdapter
import ru.cyrodor.gasstations.features.goods.presentation.screens.payment.result.success.models.ScreenState
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.ui.common.CircleImageButton
import ru.cyrodor.gasstations.ui.common.HighlightedButton

class ScreenController(
        view: View,
        var listener: Listener? = null
) {

    private val context: Context

    private val purchaseDate: TextView
    private val purchasedProducts: RecyclerView
    private val otherPurchasedProductsGroup: Group
    private val otherPurchasedProductsBtn: TextView
    private val otherPurchasedProductsTotal: TextView
    private val receiptSendingHint: TextView


    init {
        context = view.context

        purchaseDate = view.findViewById(R.id.payment_date)

        purchasedProducts = view.findViewById<RecyclerView>(R.id.purchased_products).also {
            // Adds a gap of about 13 dp between product rows.
            it.addItemDecoration(VerticalSpaceItemDecoration(13f.toDp().toInt()))
            it.adapter = PurchasedProductsAdapter()
        }

        otherPurchasedProductsGroup = view.findViewById(R.id.other_products_group)

        // This button fires the same callback as the payment-details button below.
        otherPurchasedProductsBtn = view.findViewById<TextView>(R.id.other_products_btn).also { btn ->
            btn.setOnClickListener { listener?.onShowTransactionClick() }
        }

        otherPurchasedProductsTotal = view.findViewById(R.id.other_products_total)

        receiptSendingHint = view.findViewById(R.id.receipt_sending_hint)


        view.findViewById<CircleImageButton>(R.id.close_btn).also { btn ->
            btn.handleSystemUiInsetsWithMargin(top = true)
            btn.setOnClickListener { listener?.onCloseClick() }
        }

        view.findViewById<HighlightedButton>(R.id.open_payment_details_btn).also { btn ->
            btn.handleSystemUiInsetsWithMargin(bottom = true)
            // Adds 8 dp of bottom padding on top of the inset handling.
            btn.handleSystemUiInsetsWithExtraPadding(bottomPaddingExtra = 8f.toDp().toInt())
            btn.setOnClickListener { listener?.onShowTransactionClick() }
        }
    }


    fun render(state: ScreenState) {
        purchaseDate.text = getPurchaseSummary(state)

        (purchasedProducts.adapter as PurchasedProductsAdapter).also {
            it.submitList(state.purchasedProducts)
        }

        // The group is only ever made visible here. When otherPurchasedProducts is null, the group
        // keeps whatever visibility it already had.
        state.otherPurchasedProducts?.also { otherPurchasedProducts ->
            otherPurchasedProductsBtn.text = context.getString(
                    R.string.payment_result_other_products,
                    otherPurchasedProducts.quantity,
                    context.resources.getQuantityString(
                            R.plurals.product_plurals,
                            otherPurchasedProducts.quantity
                    )
            )

            otherPurchasedProductsTotal.text = context.getSpannedTotal(
                    otherPurchasedProducts.totalAmount,
                    state.currency
            )

            otherPurchasedProductsGroup.isVisible = true
        }

        // A null contact leaves the hint text unchanged.
        state.payerContact?.getReceiptSendingHint()?.also { hint ->
            receiptSendingHint.setText(hint, TextView.BufferType.SPANNABLE)
        }
    }


    /**
     * Produces three lines: time, date, then the localized gas-station label followed by the
     * station number.
     */
    private fun getPurchaseSummary(state: ScreenState): String = buildString {
        appendLine(state.purchaseTime)
        appendLine(state.purchaseDate)
        append("${context.getString(R.string.common_gas_station)} ${state.gasStationNumber}")
    }


    private fun String.getReceiptSendingHint(): CharSequence? {
        val hint = SpannableStringBuilder().apply {
            append(
                    context.getString(
                            if (this@getReceiptSendingHint.contains('@')) {
                                R.string.payment_result_receipt_by_email_hint
                            } else {
                                R.string.payment_result_receipt_by_sms_hint
                            }
                    )
            )
            append(" ")

            val foregroundColorSpan = ForegroundColorSpan(
                    ContextCompat.getColor(context, R.color.color1)
            )
            // start is taken after the label and the space, so the colour span covers only the
            // contact itself.
            val start = length

            append(this@getReceiptSendingHint)

            setSpan(foregroundColorSpan, start, length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // Copies the builder into an immutable spanned string.
        return SpannedString(hint)
    }


    // The fractional part of the amount is shown in a secondary colour.
    private fun Context.getSpannedTotal(total: Double, currency: Currency): CharSequence {
        // UZS amounts and whole amounts have no fraction digits, so 1500.0 gives "1,500". Other
        // fractional amounts keep two digits, so 1500.5 gives "1,500.50". The grouping and decimal
        // symbols come from the default locale.
        val pattern = if (currency == Currency.UZS || total % 1 == 0.0) "#,##0" else "#,##0.00"
        val numberFormat: DecimalFormat = DecimalFormat(pattern)
        // The separator is read from the same formatter, so the search below matches the locale's
        // symbol.
        val decimalSeparator = numberFormat.decimalFormatSymbols.decimalSeparator

        val amountString = numberFormat.format(total)

        val decimalSeparatorIndex = amountString.indexOf(decimalSeparator)

        // If there is no separator, or it is the last character, the plain string is used.
        // Otherwise the span runs from the separator to the end. For "1,500.50" it colours ".50".
        val spanned =
                if (decimalSeparatorIndex == -1 || decimalSeparatorIndex >= amountString.length - 1) {
                    amountString
                } else {
                    SpannableString(amountString).apply {
                        setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(context, R.color.color2_2)),
                                decimalSeparatorIndex,
                                amountString.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }

        // Joins the amount, a space and the currency symbol while keeping any span on the amount.
        return TextUtils.concat(
                spanned,
                " ",
                Currency.getCurrencySymbol(context, currency.rawValue)
        )
    }

    
    /**
     * Receives the screen's button clicks. Both the other-products button and the payment-details
     * button call onShowTransactionClick.
     */
    interface Listener {

        fun onCloseClick()

        fun onShowTransactionClick()
    }
}
