/*
 * Fills one feature row of the gas station list with a title and an icon. configure accepts a
 * GasStationElementModel, ignores anything that is not a FeatureType, and loads the icon through
 * Glide from a URL built by ApiFactory. The two views are looked up once at construction and
 * reused on every later bind.
 */
package ru.cyrodor.gasstations.ui.gasStation.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel

class GasStationFeatureHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.gas_station_feature, parent, false)
), GasStationElementCell {

    private val iconImageView: ImageView

    private val titleTextView: TextView

    private val parentContext: Context = parent.context

    private var featureTypeId: String? = null

    init {
        iconImageView = itemView.findViewById(R.id.gas_station_feature_imageView)
        titleTextView = itemView.findViewById(R.id.gas_station_feature_textView)
    }

    override fun configure(elementModel: GasStationElementModel) {
        // Models of other types return early, so the row keeps whatever the previous bind put
        // there.
        val type = elementModel as? FeatureType ?: return
        featureTypeId = type.id
        titleTextView.text = type.title

        val glideUrl = ApiFactory.getGlideUrl(type.iconUrl)
        // Glide swaps any earlier image in this recycled view for the feature_default placeholder
        // until the new load finishes.
        Glide.with(parentContext)
            .load(glideUrl)
            .placeholder(R.drawable.feature_default)
            .into(iconImageView)
    }
}
