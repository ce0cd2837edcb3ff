/*
 * Fills in a payment summary: whether the payment was online or offline, the formatted date, and a
 * styled total sum. The total is built from three spans: the whole units, a coloured fractional
 * part, and the currency symbol.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.floor
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardTransactionType

class BonusesTransactionPaymentInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    init {
        inflate(context, R.layout.bonuses_transaction_payment_info, this)
    }

    private val paymentMethodTextView: TextView =
        findViewById(R.id.bonuses_transaction_payment_info_payment_method_textView)

    private val paymentDateTextView: TextView =
        findViewById(R.id.bonuses_transaction_payment_info_date_textView)

    private val totalSumTextView: TextView =
        findViewById(R.id.bonuses_transaction_payment_info_total_sum_textView)

    /**
     * A null type, like any value other than ONLINE, is shown with the offline text.
     */
    fun set(type: CardTransactionType?, date: Date, totalSum: Double, currency: Currency) {
        val dateFormat =
            SimpleDateFormat("d MMMM yyyy, HH:mm", Locale.getDefault())
        // The date is formatted in GMT whatever the device time zone is, so it shows the date's
        // time as GMT.
        dateFormat.timeZone = TimeZone.getTimeZone("GMT")

        paymentMethodTextView.text = resources.getString(
            if (type == CardTransactionType.ONLINE)
                R.string.bonuses_transaction_payed_online
            else
                R.string.bonuses_transaction_payed_offline
        )
        // Lowercasing affects the letters of the month name, which is written in full for the
        // default locale.
        paymentDateTextView.text = dateFormat.format(date).lowercase(Locale.getDefault())
        totalSumTextView.text = getSpannedTotalSum(totalSum, currency)
    }

    /**
     * For 1234.5 the result is "1234", then ".50" in color2_2, then a space and the currency
     * symbol in black. The whole part uses the view's default text colour and has no grouping
     * separators.
     */
    private fun getSpannedTotalSum(totalSum: Double, currency: Currency): CharSequence {
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        numberFormat.isGroupingUsed = true
        // floor(...).toInt() drops the fraction, so the fraction is shown only by the separate
        // decimal part.
        val integerString: CharSequence = floor(totalSum).toInt().toString()
        val integerSpannable = SpannableString(integerString)

        val decimalFormat = DecimalFormat("#.00")
        // With no integer digits, the formatter outputs only the separator and two fraction
        // digits. The separator comes from the default locale.
        decimalFormat.maximumIntegerDigits = 0
        val decimalString: CharSequence = decimalFormat.format(totalSum)
        val decimalSpannable = SpannableString(decimalString)
        decimalSpannable.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.color2_2, null)),
            0, decimalSpannable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        val currencySymbol = Currency.getCurrencySymbol(context, currency.rawValue)
        val symbolSpannable = SpannableString(currencySymbol)
        symbolSpannable.setSpan(
            ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.black, null)),
            0, symbolSpannable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return TextUtils.concat(integerSpannable, decimalSpannable, " ", symbolSpannable)
    }
}
