/*
 * Shows one gas station row with its number, its approximate distance and its address. It also
 * remembers the station's id so that a tap on the row reports that id through onPressed.
 */
package ru.cyrodor.gasstations.ui.search.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R

class SearchGasStationHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.search_gas_station, parent, false)
    ),
    View.OnClickListener {

    private val numberTextView: TextView = itemView
        .findViewById(R.id.search_gas_station_number_textView)

    private val distanceTextView: TextView = itemView
        .findViewById(R.id.search_gas_station_distance_textView)

    private val addressTextView: TextView = itemView
        .findViewById(R.id.search_gas_station_address_textView)

    /**
     * Receives the id of the station that was tapped.
     */
    var onPressed: ((String) -> Unit)? = null

    private val parentContext: Context = parent.context

    private var gasStationId: String? = null

    init {
        itemView.setOnClickListener(this)
    }

    fun set(
        id: String,
        number: Int,
        distanceInKm: Double?,
        address: String?
    ) {
        this.gasStationId = id

        // The number is put into a string resource pattern, so the wording comes from resources
        // and can be translated.
        numberTextView.text = parentContext.resources.getString(
            R.string.gas_station_number,
            number
        )

        addressTextView.text = address

        // The text is cleared when there is no distance. Otherwise a reused row would keep the
        // previous station's distance.
        if (distanceInKm != null) {
            distanceTextView.text = parentContext.resources.getString(
                R.string.gas_station_about_distance,
                distanceInKm
            )
        } else {
            distanceTextView.text = ""
        }
    }

    override fun onClick(v: View) {
        // Taps before set are ignored, because no id has been stored yet.
        gasStationId?.let { onPressed?.invoke(it) }
    }
}
