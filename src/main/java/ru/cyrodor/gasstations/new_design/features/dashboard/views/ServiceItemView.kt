/*
 * Shows one entry of the services list as a fixed-size card: an image fills the whole card, and a
 * small rounded caption badge lies over its bottom edge. The card's size comes from the
 * service_item_width and service_item_height dimensions. The children are built once in init. bind
 * only refills them from a ServiceUi, so the same view can show different entries one after
 * another.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.dashboard.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.placemarks.common.views.GlideImageLoadingListener
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getIntDimen

/**
 * Представление отдельной сущности списка "Сервисы".
 */
class ServiceItemView(context: Context) : MaterialCardView(context) {

    /**
     * Added first, so the title badge added after it is drawn on top of the image.
     */
    private val image: ImageView
    private val title: TextView

    init {
        val titleElevation = CARD_ELEVATION.dpToPx
        val topPadding = TOP_PADDING.dpToPx.toInt()
        val sidePadding = SIDE_PADDING.dpToPx.toInt()
        val bottomPadding = BOTTOM_PADDING.dpToPx.toInt()
        val titleBottomMargin = TITLE_BOTTOM_MARGIN.dpToPx.toInt()
        val titleSideMargin = TITLE_SIDE_MARGIN.dpToPx.toInt()
        val cornerRadius = CORNER_RADIUS.dpToPx
        layoutParams = ViewGroup.LayoutParams(
            getIntDimen(R.dimen.service_item_width),
            getIntDimen(R.dimen.service_item_height)
        )

        image = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(MATCH_PARENT, MATCH_PARENT)
        }.also(::addView)

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            background = cardShape(cornerRadius)
            // The card lays its children out as a frame and only vertical gravity is set, so the
            // badge sits at the bottom left: 9dp in from the sides and 8dp above the bottom.
            // topMargin is the params' own value and stays unchanged.
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
                setMargins(titleSideMargin, topMargin, titleSideMargin, titleBottomMargin)
            }
            setElevationWithShadow(titleElevation)
            // Gives 7dp horizontal and 3dp vertical room around the text inside the badge's
            // 12dp-radius shape.
            setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
            appearance(TextAppearance.SMALL_1)
        }.also(::addView)
    }

    /**
     * Sets the caption first, then loads the picture with Glide. The local img wins over imageUrl:
     * when img is set the url is ignored. Only the url branch attaches the loading listener and
     * center-crops. When both are null, no request is started and the image view is left as it
     * was.
     */
    fun bind(service: ServiceUi) {
        title.text = service.getTitle(context)
        val img = service.img
        val url = service.imageUrl

        if (img != null) {
            Glide.with(context)
                .load(img)
                .into(image)
        } else if (url != null) {
            Glide.with(context)
                .load(url)
                .listener(GlideImageLoadingListener(image))
                .centerCrop()
                .into(image)
        }
    }

    private companion object {
        const val CARD_ELEVATION = 1F
        const val TOP_PADDING = 3F
        const val SIDE_PADDING = 7F
        const val BOTTOM_PADDING = 3F
        const val TITLE_BOTTOM_MARGIN = 8F
        const val TITLE_SIDE_MARGIN = 9F
        const val CORNER_RADIUS = 12F
    }
}
