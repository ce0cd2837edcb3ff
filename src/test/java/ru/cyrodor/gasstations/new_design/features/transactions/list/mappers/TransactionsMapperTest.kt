/*
 * Builds four offline transactions in March 2026 and checks what TransactionsMapper makes of them.
 * The checks cover day headers ahead of each day's rows, each row's position within its day,
 * per-row and total litres, and the formatted total sum. The colour span in the total starts at
 * the no-break space before the currency.
 */
package ru.cyrodor.gasstations.new_design.features.transactions.list.mappers

import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.Transaction
import ru.cyrodor.gasstations.new_design.features.transactions.list.models.TransactionUi

/** The month's list: day headers, each row's place in its day, totals, and the sign coloured apart from the sum. */
@RunWith(RobolectricTestRunner::class)
class TransactionsMapperTest {

    /**
     * Each transaction gets one item. The item carries a price of 56.5 only when liters is above
     * zero, so a zero-litre transaction acts as a non-fuel row.
     */
    private fun tx(id: String, day: Int, hour: Int, sum: Double, liters: Double) = Transaction(
        id, Transaction.Type.OFFLINE,
        Calendar.getInstance().apply { set(2026, Calendar.MARCH, day, hour, 0) }.timeInMillis,
        "АЗС №1", "101", "1", null, 10.0, 0.0, sum, liters, false, null,
        listOf(Transaction.Item(id, "АИ-95", "", 10.0, 0.0, sum, "", if (liters > 0) 56.5 else null, null)),
    )

    @Test
    fun daysGroupRowsAndTotalsAddUp() {
        // The input is newest first: three rows on the 12th at 12, 10 and 9 o'clock, then one on
        // the 3rd.
        val ui = TransactionsMapper(RuntimeEnvironment.getApplication())
            .map(listOf(tx("1", 12, 12, 1000.0, 20.0), tx("2", 12, 10, 500.5, 0.0), tx("3", 12, 9, 100.0, 2.0), tx("4", 3, 9, 1695.0, 30.0)))

        val rows = ui.transactions.map { if (it is TransactionUi) it.position else it }
        // The three rows of 12 March are FIRST, MIDDLE and LAST, while the lone row of 3 March is
        // SOLE.
        assertEquals(
            listOf("12 MARCH", TransactionUi.Position.FIRST, TransactionUi.Position.MIDDLE, TransactionUi.Position.LAST, "3 MARCH", TransactionUi.Position.SOLE),
            rows,
        )
        // Only a fuel row shows its liters, rounded.
        assertEquals(listOf("20 л", "", "2 л", "30 л"), ui.transactions.filterIsInstance<TransactionUi>().map { it.totalLiters })
        // The total is 20 + 0 + 2 + 30 = 52 litres.
        assertEquals("≈ 52 л", ui.totalLiters)

        val total = ui.totalSum.toString()
        // The sum is 1000 + 500.5 + 100 + 1695 = 3295.5. It is grouped with a comma, given two
        // decimals and joined to ₽ by a no-break space.
        assertEquals("3,295.50\u00a0₽", total)
        val span = SpannedString(ui.totalSum).let { it.getSpans(0, it.length, ForegroundColorSpan::class.java).single() to it }
        // The single ForegroundColorSpan starts at the last no-break space, so only the space and
        // the sign are coloured, not the digits.
        assertEquals(total.lastIndexOf('\u00a0'), span.second.getSpanStart(span.first))
    }
}
