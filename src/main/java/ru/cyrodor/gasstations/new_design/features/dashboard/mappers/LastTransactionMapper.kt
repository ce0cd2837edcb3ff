/*
 * Turns a transaction paired with its gas station into the strings of the dashboard's
 * last-transaction card, splitting the one timestamp into a date and a time.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.mappers

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import ru.cyrodor.gasstations.new_design.domain.user.transactions.models.TransactionToRate
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.dashboard.models.LastTransactionUi

class LastTransactionMapper : Mapper<TransactionToRate, LastTransactionUi> {
    /**
     * Both formatters read the default locale once, when the mapper is built, and every map call
     * reuses them; "d MMMM" gives the day number and the full month name.
     */
    private val dateFormat = SimpleDateFormat("d MMMM", Locale.getDefault())
    /**
     * The time, like the date, uses the device's default time zone.
     */
    private val timeFormat =
        SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getDefault() }

    override fun map(typeIn: TransactionToRate): LastTransactionUi {
        return LastTransactionUi(
            date = dateFormat.format(typeIn.transaction.date),
            time = timeFormat.format(typeIn.transaction.date),
            fuelType = typeIn.transaction.items.firstOrNull()?.title.orEmpty(),
            volume = typeIn.transaction.totalLiters.toString(),
            gasStationNumber = typeIn.gasStation.number.toString(),
            gasStationAddress = typeIn.gasStation.address,
        )
    }
}
