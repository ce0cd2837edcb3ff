/*
 * A RecyclerView row that shows the first photo of a gas station or a spring, cropped to fill its
 * image view, and shows a bottom view only when there is more than one photo. The two configure
 * overloads do the same work for their own model type and leave the row unchanged for any other
 * model. Taps reach the onPressed callback, which the owner sets after construction.
 */
package ru.cyrodor.gasstations.ui.mapItem

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementCell
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationElementModel
import ru.cyrodor.gasstations.ui.gasStation.models.GasStationPhotos
import ru.cyrodor.gasstations.ui.spring.models.SpringElementCell
import ru.cyrodor.gasstations.ui.spring.models.SpringElementModel
import ru.cyrodor.gasstations.ui.spring.models.SpringPhotos

class MapItemPhotosHolder(inflater: LayoutInflater,
                          parent: ViewGroup
                          ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.map_item_photos, parent, false)),
                                GasStationElementCell, SpringElementCell {

    private val photoImageView: ImageView = this.itemView.findViewById(R.id.map_item_photos_imageView)
    private val bottomView: View = this.itemView.findViewById(R.id.map_item_photos_bottom_view)
    /**
     * The click listener is attached once in init, so a view assigned here later does not get it.
     */
    var clickableView: View = this.itemView.findViewById(R.id.map_item_photos_clickable_view)

    private val parentContext: Context = parent.context

    var onPressed: (() -> Unit)? = null

    /**
     * The listener reads onPressed on each tap, so a callback set after construction still runs,
     * and a tap with no callback does nothing.
     */
    init {
        this.clickableView.setOnClickListener {
            this.onPressed?.invoke()
        }
    }

    override fun configure(elementModel: GasStationElementModel) {
        when (elementModel) {
            is GasStationPhotos -> {
                // An empty photo list passes null to ApiFactory.getGlideUrl.
                Glide.with(this.parentContext)
                        .load(ApiFactory.getGlideUrl(elementModel.photos.firstOrNull()?.photo))
                        .centerCrop()
                        .into(this.photoImageView)
                // Visibility is set in both cases because rows are recycled; one photo gives GONE
                // and three give VISIBLE.
                this.bottomView.visibility = if (elementModel.photos.size > 1) View.VISIBLE else View.GONE
            }
        }
    }

    override fun configure(elementModel: SpringElementModel) {
        when (elementModel) {
            is SpringPhotos -> {
                Glide.with(this.parentContext)
                        .load(ApiFactory.getGlideUrl(elementModel.photos.firstOrNull()?.photo))
                        .centerCrop()
                        .into(this.photoImageView)
                this.bottomView.visibility = if (elementModel.photos.size > 1) View.VISIBLE else View.GONE
            }
        }
    }
}
