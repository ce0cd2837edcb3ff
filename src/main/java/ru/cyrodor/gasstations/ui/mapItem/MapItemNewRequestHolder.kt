/*
 * A list row with a single button for creating a new request. It implements both cell interfaces,
 * so it can appear in gas station lists and in spring element lists. A tap calls
 * createRequestPressed when it is set. Both configure methods ignore the model, so the row looks
 * the same for every element.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.spring.models.SpringElementCell
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel

class MapItemNewRequestHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.map_item_new_request, parent, false)),
    GasStationElementCell,
    SpringElementCell {

    private var newRequestButton: TextView

    var createRequestPressed: (() -> Unit)? = null

    init {
        newRequestButton = itemView.findViewById(R.id.map_item_new_request_new_request_button)
        newRequestButton.setOnClickListener {
            createRequestPressed?.invoke()
        }
    }

    /**
     * Left empty because nothing in this row depends on the element model.
     */
    override fun configure(elementModel: GasStationElementModel) {

    }

    override fun configure(elementModel: SpringElementModel) {

    }
}
