/*
 * A card that shows one nearest gas station: a photo, a title supplied by the caller, a refuel
 * label and an optional filter marker. The layout is inflated and its views are found once in
 * init. setData then fills them and stores the station, and a tap on the content reads that
 * station to report its id through onNearestSelected. The close button reports through
 * onCloseClicked, and either callback does nothing while it is unset.
 */
package ru.cyrodor.gasstations.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.GasStationNearest
import ru.cyrodor.gasstations.utilities.toDp

class MapNearestView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    var onCloseClicked: (() -> Unit)? = null
    var onNearestSelected: ((id: String) -> Unit)? = null

    private val contentLayout: ConstraintLayout
    private val photoImageView: ImageView
    private val filterTextView: TextView
    private val titleTextView: TextView
    private val distanceTextView: TextView
    private val closeButton: ImageButton

    /**
     * Stays null until setData runs, so taps on the content before then report nothing.
     */
    private var gasStationNearest: GasStationNearest? = null

    init {
        inflate(context, R.layout.map_nearest, this)
        cardElevation = 0.0f
        radius = 16.toDp(context).toFloat()

        contentLayout = findViewById(R.id.map_nearest_content_layout)
        photoImageView = findViewById(R.id.map_nearest_imageView)
        filterTextView = findViewById(R.id.map_nearest_filter_textView)
        titleTextView = findViewById(R.id.map_nearest_number_textView)
        distanceTextView = findViewById(R.id.map_nearest_distance_textView)
        closeButton = findViewById(R.id.map_nearest_close_button)

        contentLayout.setOnClickListener {
            gasStationNearest?.let { onNearestSelected?.invoke(it.id) }
        }

        closeButton.setOnClickListener { onCloseClicked?.invoke() }
    }

    fun setData(gasStationNearest: GasStationNearest, filterApplied: Boolean, textNumber: String) {
        val context = context ?: return
        this.gasStationNearest = gasStationNearest

        // INVISIBLE hides the marker but still keeps its space in the layout.
        filterTextView.visibility = if (filterApplied) View.VISIBLE else View.INVISIBLE
        titleTextView.text = textNumber
        // The distance field shows the refuel label instead of a distance.
        distanceTextView.text = resources.getString(R.string.common_refuel)

        // The photo loads asynchronously and is center-cropped into the image view; calling
        // setData again replaces the earlier request for that view.
        Glide.with(context)
            .load(gasStationNearest.photo)
            .centerCrop()
            .into(photoImageView)
    }

}
