/*
 * Turns a list of bonus burns into the burning bonuses screen model: rows sorted by date and
 * grouped under month headers, plus a summary line. The burn cutoff, construction time plus
 * bonusesBurnPeriodDays, is fixed when the mapper is built. That cutoff decides both which
 * quantities enter the summed total and which rows are flagged as burning soon. map and its
 * helpers share one Date instance, which each step sets to the current item's timestamp right
 * before formatting or keying.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning.mappers

import android.content.Context

import androidx.core.content.ContextCompat

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DATE
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR
import java.util.Date
import java.util.Locale

import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesItemUi
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesListItem
import ru.cyrodor.gasstations.new_design.features.bonuses.burning.models.BurningBonusesUi
import ru.cyrodor.gasstations.new_design.features.common.date.MonthFormatter
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.applySpan
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.ui.R

class BurningBonusesMapper(
    private val appContext: Context,
    private val bonusesBurnPeriodDays: Int
) : ParametrizedDataMapper<List<BurningBonuses>, BurningBonusesUi, Double> {

    private val numberFormat = NumberFormat.getNumberInstance()
    private val dateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
    private val date = Date()
    /**
     * Epoch milliseconds exactly bonusesBurnPeriodDays days after the mapper was constructed, at
     * the same time of day; it is computed once and not recomputed on later map calls.
     */
    private val dateAfterBurnPeriod = run {
        val cal = Calendar.getInstance()
        cal.add(DATE, bonusesBurnPeriodDays)

        cal.timeInMillis
    }

    override fun map(i: List<BurningBonuses>, p: Double): BurningBonusesUi {

        // Bonuses whose timestamp is before the cutoff, including ones already in the past; only
        // their quantities are summed into the description.
        val expectedBonuses = i.filter { it.date < dateAfterBurnPeriod }

        val sortedByDateBonuses = i.sortedBy { it.date }

        // mutableMapOf keeps insertion order, and entries are inserted in sorted date order, so
        // month groups and the rows inside each group come out in ascending date order.
        val groupedBonuses = mutableMapOf<String, MutableList<BurningBonuses>>()
        sortedByDateBonuses.forEach {
            date.time = it.date
            val key = getMonthYearKey(date)
            var items = groupedBonuses[key]
            if (items == null) {
                groupedBonuses[key] = mutableListOf()
                items = groupedBonuses[key]!!
            }
            items.add(it)
        }

        val items = mutableListOf<BurningBonusesListItem>()
        // Each group emits its header and then its rows. position tells the row view where it sits
        // in its group: three rows get FIRST, MIDDLE and LAST, while a single row gets SOLE.
        groupedBonuses.forEach { map ->
            items += BurningBonusesListItem.Date(map.key)
            map.value.forEachIndexed { index, bonuses ->
                val position = when {
                    map.value.size == 1 -> BurningBonusesItemUi.Position.SOLE
                    index == 0 -> BurningBonusesItemUi.Position.FIRST
                    index == map.value.lastIndex -> BurningBonusesItemUi.Position.LAST
                    else -> BurningBonusesItemUi.Position.MIDDLE
                }
                items += BurningBonusesListItem.Bonuses(bonuses.toBurningBonusesItemUi(position))
            }
        }

        val fromStringAsSum = expectedBonuses.sumOf { it.quantity }.toStringAsSum()
        // Example: if the sum formats as 150 and p as 500, description is "150 / 500". The slash
        // is at index 4, so the span covers indices 5 to 9 and colours " 500" grey.
        val description = "$fromStringAsSum / ${p.toStringAsSum()}"
        val descriptionSpannable = description.applySpan(
            description,
            startSpan = description.indexOf("/") + 1,
            endSpan = description.length,
            color = ContextCompat.getColor(appContext, R.color.grey_text_large)
        )

        return BurningBonusesUi(
            items,
            descriptionSpannable
        )
    }

    /**
     * Builds the group header from the upper-cased month name. The year is appended only when it
     * differs from the current year, so a current-year date gives just the month, while dates in
     * other years give the month and the year.
     */
    private fun getMonthYearKey(date: Date): String {
        val cal = Calendar.getInstance().apply { time = date }
        // Calendar months are zero-based, hence the +1 before converting to Month.
        val month = Month.from(cal.get(MONTH) + 1)
        val name = MonthFormatter
            .getMonthName(appContext, month, inPrepositional = false)
            .uppercase()

        val year = cal.get(YEAR)

        return if (cal.isNextYear()) {
            "$name $year"
        } else {
            name
        }
    }

    /**
     * True for any year other than the current one, past or future; the current year is read from
     * a fresh Calendar on each call.
     */
    private fun Calendar.isNextYear(): Boolean {
        val currentYear = Calendar.getInstance().get(YEAR)
        val year = get(YEAR)

        return year != currentYear
    }

    private fun BurningBonuses.toBurningBonusesItemUi(position: BurningBonusesItemUi.Position): BurningBonusesItemUi {
        numberFormat.maximumFractionDigits = 2
        // Reuses the shared Date instead of allocating one per row; dateFormat renders it as the
        // day number and the full month name in the default locale.
        this@BurningBonusesMapper.date.time = this@toBurningBonusesItemUi.date
        // burningSoon uses the same cutoff as the summary filter, so the quantity of every flagged
        // row is included in the summed total.
        return BurningBonusesItemUi(
            position = position,
            date = dateFormat.format(this@BurningBonusesMapper.date),
            amount = this@toBurningBonusesItemUi.quantity.toStringAsSum(),
            burningSoon = this@toBurningBonusesItemUi.date < dateAfterBurnPeriod
        )
    }

}
