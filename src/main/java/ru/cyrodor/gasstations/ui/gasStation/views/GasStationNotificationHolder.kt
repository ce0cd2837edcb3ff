/*
 * Shows the time the listed prices were valid at. configure takes a GasStationNotification,
 * formats its date as Russian text and puts it in the single text view. Any other model is
 * skipped.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationNotification

class GasStationNotificationHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.gas_station_notification, parent, false)
), GasStationElementCell {

    private val titleTextView = itemView.findViewById<TextView>(
        R.id.gas_station_notification_textView
    )

    override fun configure(elementModel: GasStationElementModel) {
        val notification = elementModel as? GasStationNotification ?: return
        titleTextView.text = formatTimestamp(notification.date)
    }

    private fun formatTimestamp(timestamp: Double): String {
        // The timestamp is in seconds, so it is scaled to milliseconds for Date: 1.5 becomes 1500,
        // and toLong drops any fraction below a millisecond.
        val date = Date((timestamp * 1000).toLong())
        // SimpleDateFormat uses the device's default time zone, so the same timestamp can print a
        // different hour on devices in other zones.
        val sdf = SimpleDateFormat("HH:mm, d MMMM yyyy", Locale("ru"))
        val formattedDate = sdf.format(date)
        return "Цены актуальны на $formattedDate"
    }
}
