/*
 * Turns a domain Transaction into the details screen state: sums are formatted as rubles with a
 * partly greyed tail, bonus points as sums, and dates in the device locale. A transaction with a
 * zero sum and positive redeemed points counts as paid only by bonuses. Its status says so
 * whatever its type, and its receipt list is a single line showing the points. Otherwise items are
 * mapped one by one, and receipts become ReceiptUi rows.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.details.mappers

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.PriceFormatMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.applySpan
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.applySpanToFraction
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.features.transactions.details.Contract
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptPosition
import ru.cyrodor.gasstations.new_design.features.transactions.details.models.ReceiptUi
import ru.cyrodor.ui.R

class TransactionDetailsMapper(
    private val appContext: Context,
) : Mapper<Transaction, Contract.State> {

    /**
     * Receipt dates use the device time zone, as does the status date.
     */
    private val dateFormat = SimpleDateFormat("d MMMM, HH:mm", Locale.getDefault())

    /**
     * The bonus check is also in getDisplayableReceiptItems. For totalSum 0.0 and
     * totalRedeemedPoints 150.0, both the status and the positions switch to the bonus form, so
     * the two conditions must change together.
     */
    override fun map(i: Transaction) = Contract.State(
        status = if (i.totalSum == 0.0 && i.totalRedeemedPoints > 0.0)
            getDisplayableStatus(Transaction.Type.BONUSES, i.date)
        else
            getDisplayableStatus(i.type, i.date),
        totalSum = Currency.RUB.formatted(
            appContext,
            i.totalSum,
            PriceFormatMode.TWO_DECIMALS
        ).let {
            // The start index is taken from the formatted text itself, at its last no-break space,
            // so it follows whatever separator the formatter put before the tail.
            it.applySpanToFraction(
                startSpan = it.lastIndexOf("\u00a0"),
                color = ContextCompat.getColor(appContext, R.color.grey_text_large)
            )
        },
        totalSumNumber = i.totalSum,
        acquiredBonuses = i.totalAccruedPoints.toStringAsSum(),
        redeemedBonuses = i.totalRedeemedPoints.toStringAsSum(),
        receiptPositions = getDisplayableReceiptItems(i),
        receipts = i.receipts?.map(::toDisplayableReceipt),
    )

    /**
     * Any type other than ONLINE or BONUSES, null included, gets the offline text. The result has
     * two lines: the type text, then the date with day, month name, year and time.
     */
    private fun getDisplayableStatus(type: Transaction.Type?, date: Long): String {
        val typeString = when (type) {
            ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction.Type.ONLINE -> appContext.getString(
                ru.cyrodor.gasstations.presentation.R.string.transaction_payed_online
            )

            ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction.Type.BONUSES -> appContext.getString(
                ru.cyrodor.gasstations.presentation.R.string.transaction_payed_only_bonuses
            )

            else -> appContext.getString(
                ru.cyrodor.gasstations.presentation.R.string.transaction_payed_offline
            )
        }
        // A new formatter is built on each call in the device time zone, the same one the list
        // uses. The result is lowercased to match the status text.
        return typeString + "\n" + SimpleDateFormat("d MMMM yyyy, HH:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
        }.format(Date(date)).lowercase(Locale.getDefault())
    }

    /**
     * There are three outcomes: one bonus line, one position per item, or null. A zero sum without
     * redeemed points gives null, and so does a nonzero sum with an empty item list.
     */
    private fun getDisplayableReceiptItems(
        transaction: Transaction,
    ) = if (transaction.totalSum == 0.0 && transaction.totalRedeemedPoints > 0.0)
        /**
         * Fixed id and empty title when the title is null. All unit price fields are null, so the
         * row shows only the title and the points.
         */
        listOf(
            ReceiptPosition(
                id = "1",
                title = transaction.title ?: "",
                sum = transaction.totalRedeemedPoints.toStringAsSum(),
                pricePerUnitTitle = null,
                pricePerUnit = null,
                pricePerUnitWithDiscountTitle = null,
                pricePerUnitWithDiscount = null,
            )
        )
    else if (transaction.items.isNotEmpty() && transaction.totalSum != 0.0)
        transaction.items.map(::toReceiptItem)
    else null


    private fun toReceiptItem(
        item: Transaction.Item,
    ) = ReceiptPosition(
        id = item.id,
        title = SpannableStringBuilder().run {
            append(item.title)
            // Arguments are evaluated left to right. `length` is therefore read before the
            // separator is appended, and the end is the length after it. For a title of 5
            // characters the span covers indices 5 to 8, exactly the separator.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(appContext, R.color.grey_text_small)),
                length,
                append(" ⨯ ").length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            append(item.description)
            // Copied into an immutable SpannedString so the state does not hold the mutable
            // builder.
            SpannedString(this)
        },
        sum = Currency.RUB.formatted(
            appContext,
            item.sum,
            PriceFormatMode.TWO_DECIMALS
        ).run {
            // Inside run, `this` and `length` refer to the formatted sum. Only its last character
            // is greyed.
            applySpan(
                text = this,
                startSpan = length - 1,
                endSpan = length,
                color = ContextCompat.getColor(appContext, R.color.grey_text_small)
            )
        },
        pricePerUnitTitle = item.fuelCost?.let {
            // Each title exists only when its matching cost is present, so a label and its value
            // always appear or vanish together; the same holds for the discounted pair below.
            appContext.getString(
                ru.cyrodor.gasstations.presentation.R.string.liter_price
            )
        },
        pricePerUnit = item.fuelCost?.let {
            Currency.RUB.formatted(
                appContext,
                it,
                PriceFormatMode.TWO_DECIMALS
            )
        },
        pricePerUnitWithDiscountTitle = item.fuelCostPaid?.let {
            appContext.getString(
                ru.cyrodor.gasstations.presentation.R.string.liter_price_with_discount
            )
        },
        pricePerUnitWithDiscount = item.fuelCostPaid?.let {
            Currency.RUB.formatted(
                appContext,
                it,
                PriceFormatMode.TWO_DECIMALS
            )
        }
    )

    /**
     * Uses the shared dateFormat field, so receipt dates omit the year, unlike the status date.
     */
    private fun toDisplayableReceipt(
        receipt: Transaction.Receipt,
    ) = ReceiptUi(
        title = receipt.title,
        date = dateFormat.format(Date(receipt.date)),
        amount = Currency.RUB.formatted(
            appContext,
            receipt.amount,
            PriceFormatMode.TWO_DECIMALS
        ),
        link = receipt.link
    )
}
