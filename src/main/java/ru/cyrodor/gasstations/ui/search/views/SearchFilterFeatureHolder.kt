/*
 * Binds one feature type as a toggleable row in a list. set stores the id, shows the title, loads
 * the icon through Glide and applies the given selection. Each click flips the row's selected
 * state. Both paths go through setSelected, so onSelected fires when the row is bound as well as
 * when it is clicked.
 */
package ru.cyrodor.gasstations.ui.search.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.network.ApiFactory

class SearchFilterFeatureHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) :
    RecyclerView.ViewHolder(
        inflater.inflate(R.layout.gas_station_feature, parent, false)
    ),
    View.OnClickListener {

    private val iconImageView: ImageView = itemView
        .findViewById(R.id.gas_station_feature_imageView)

    private val titleTextView: TextView = itemView
        .findViewById(R.id.gas_station_feature_textView)

    /**
     * Gets the feature id and its new state. Assign it before set, or the report made during
     * binding is lost.
     */
    var onSelected: ((id: String, isSelected: Boolean) -> Unit)? = null

    private val parentContext: Context = parent.context

    private var featureTypeId: String? = null

    init {
        itemView.setOnClickListener(this)
        // The drawable is set in code, so every row gets its own ripple background instead of the
        // layout's.
        itemView.background = parentContext.getDrawable(
            R.drawable.search_filter_azs_type_ripple
        )
    }

    fun set(featureType: FeatureType, isSelected: Boolean) {
        featureTypeId = featureType.id

        titleTextView.text = featureType.title

        val glideUrl: GlideUrl? = ApiFactory.getGlideUrl(featureType.iconUrl)

        // The placeholder shows until the icon has loaded, so a recycled row never shows the
        // previous row's icon meanwhile.
        Glide.with(parentContext)
            .load(glideUrl)
            .placeholder(R.drawable.feature_default)
            .into(iconImageView)

        setSelected(isSelected)
    }

    override fun onClick(v: View) {
        // Toggles from the view's own state. For example, a selected row reports false on click.
        setSelected(!itemView.isSelected)
    }

    private fun setSelected(isSelected: Boolean) {
        itemView.isSelected = isSelected

        // Clicks before set has stored an id change only the look and report nothing.
        featureTypeId?.let { onSelected?.invoke(it, isSelected) }
    }
}
