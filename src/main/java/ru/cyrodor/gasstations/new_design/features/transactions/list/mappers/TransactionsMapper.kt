/*
 * Turns a list of transactions into the list screen's content. Transactions are grouped under
 * uppercased day-and-month headers, and each becomes a TransactionUi whose Position reflects its
 * place in its group. Sums and liters over the whole input are totalled into formatted strings.
 * The result mixes String headers and TransactionUi items, keeping the input order.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.mappers

import android.content.Context
import androidx.core.content.ContextCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.PriceFormatMode
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.applySpanToFraction
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionsOnDateUi
import ru.cyrodor.ui.R

class TransactionsMapper(
    private val appContext: Context
) : Mapper<List<Transaction>, TransactionsOnDateUi> {

    override fun map(i: List<Transaction>): TransactionsOnDateUi {
        val date = Date()
        val format = SimpleDateFormat("d MMMM", Locale.getDefault())
        var totalSum = 0.0
        var totalLiters = 0.0
        // groupBy keeps groups in order of each key's first appearance and runs this selector once
        // per transaction, so the running totals count every transaction exactly once. The single
        // Date is reused by resetting its time for each key.
        val mapped = i.groupBy { model ->
            date.time = model.date
            // The key holds only the day and month name in the default locale, uppercased.
            val key = format.format(date).uppercase()
            totalSum += model.totalSum // add to overall sum
            totalLiters += model.totalLiters // add to overall liters
            key
        }
        val finalList = buildList<Any> {
            mapped.entries.forEach { (date, transactionsList) ->
                add(date) // add date header to list
                // A group of three gets FIRST, MIDDLE, LAST. A group of one gets SOLE, because
                // that case is checked before index 0.
                transactionsList.forEachIndexed { i, transaction ->
                    add(toTransactionUi(
                        t = transaction,
                        position = when {
                            transactionsList.size == 1 -> TransactionUi.Position.SOLE
                            i == 0 -> TransactionUi.Position.FIRST
                            i == transactionsList.lastIndex -> TransactionUi.Position.LAST
                            else -> TransactionUi.Position.MIDDLE
                        }
                    ))
                }
            }
        }

        val formattedTotalSum = Currency.RUB.formatted(
            appContext,
            totalSum,
            PriceFormatMode.TWO_DECIMALS
        )
        // Passes the position of the last non-breaking space in the formatted total as the span
        // start, with the grey text color.
        val spanned = formattedTotalSum.applySpanToFraction(
            startSpan = formattedTotalSum.lastIndexOf("\u00a0"),
            color = ContextCompat.getColor(appContext, R.color.grey_text_large)
        )

        // Total liters use the approximate-liters string with toStringAsSum formatting, unlike row
        // liters, which are rounded to whole numbers.
        val formattedTotalLiters = appContext.getString(
            ru.cyrodor.gasstations.presentation.R.string.liters_approximately,
            totalLiters.toStringAsSum()
        )

        return TransactionsOnDateUi(
            totalSum = spanned,
            totalLiters = formattedTotalLiters,
            transactions = finalList
        )
    }

    /**
     * Formats epoch milliseconds as 24-hour hours and minutes.
     */
    private fun getDisplayableTime(time: Long): String {
        val format = SimpleDateFormat("HH:mm", Locale.getDefault())
        // Time is printed in the default zone, the same one the day headers use.
        format.timeZone = TimeZone.getDefault()
        val date = Date(time)
        return format.format(date)
    }

    private fun toTransactionUi(t: Transaction, position: TransactionUi.Position): TransactionUi {
        // Counts as fuel when some item has a fuelCost and the transaction's own totalLiters is
        // positive. Otherwise the liters text is empty.
        val isFuelTransaction = t.items.any { item -> item.fuelCost != null && t.totalLiters > 0 }
        // Bonus rows are shown only when their totals are not exactly zero. The bonus strings are
        // filled either way.
        return TransactionUi(
            position = position,
            id = t.id,
            totalSum = Currency.RUB.formatted(
                appContext,
                t.totalSum,
                PriceFormatMode.TWO_DECIMALS
            ),
            totalLiters = if (isFuelTransaction && t.totalLiters != 0.0) {
                // Liters are rounded to the nearest whole, so 12.6 becomes 13.
                appContext.getString(ru.cyrodor.gasstations.presentation.R.string.liters, t.totalLiters.roundToInt().toString())
            } else {
                ""
            },
            time = getDisplayableTime(t.date),
            acquiredBonuses = t.totalAccruedPoints.toStringAsSum(),
            redeemedBonuses = t.totalRedeemedPoints.toStringAsSum(),
            isAcquiredBonusesVisible = t.totalAccruedPoints != .0,
            isRedeemedBonusesVisible = t.totalRedeemedPoints != .0,
            transaction = t
        )
    }
}
