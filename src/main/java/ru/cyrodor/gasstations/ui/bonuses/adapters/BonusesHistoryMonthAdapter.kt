/*
 * Lays out every month from minYear to the current year as one flat list and keeps a single
 * highlighted position. A position turns into a month index and a year by dividing by the number
 * of month names, and getPosition does the reverse. Taps and setActiveMonth both move the
 * highlight and redraw all rows.
 */
package ru.cyrodor.gasstations.ui.bonuses.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.ui.bonuses.views.BonusesHistoryMonthView

class BonusesHistoryMonthAdapter
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onMonthSelected: ((month: Int, year: Int) -> Unit)? = null

    private val months: List<String>
        get() = DateHelper.months

    private val minYear = 2015
    // First read when yearCount is built at construction, so the year range stays fixed for the
    // adapter's lifetime.
    private val maxYear by lazy { Calendar.getInstance().get(Calendar.YEAR) }

    // Starts at 0, the first month of minYear.
    private var selectedIndex = 0

    private val yearCount = maxYear - minYear + 1

    override fun getItemCount(): Int =
        months.size * yearCount

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BonusesHistoryMonthView(LayoutInflater.from(parent.context), parent).also {
            it.onSelected = { position ->
                selectedIndex = position
                onMonthSelected?.invoke(getMonthIndex(position), getYear(position))
                notifyDataSetChanged()
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val monthIndex = getMonthIndex(position)
        val year = getYear(position)

        (holder as? BonusesHistoryMonthView)?.set(index = position,
            monthName = months[monthIndex],
            year = year,
            isSelected = selectedIndex == position)
    }

    fun setActiveMonth(selectedMonth: Int, selectedYear: Int) {
        selectedIndex = getPosition(selectedMonth, selectedYear)
        notifyDataSetChanged()
    }

    // With 12 month names, month 1 of 2017 gives (2017 − 2015) × 12 + 1 = 25; getMonthIndex(25) =
    // 1 and getYear(25) = 2017 map it back. The month is zero-based because it indexes months
    // directly.
    fun getPosition(selectedMonth: Int, selectedYear: Int) =
        (selectedYear - minYear) * months.size + selectedMonth

    private fun getMonthIndex(position: Int) =
        position % months.count()

    private fun getYear(position: Int) =
        minYear + (position / months.count())

}
