/*
 * A card view, built entirely in code, that advertises the nearest gas station over a darkened
 * background image. The init block assembles a ConstraintLayout: a full-size image, a title and
 * subtitle stacked on the left, and a distance badge and a geo button that sit in the same top-end
 * spot. render then toggles between two states: with a station it shows the station number and
 * distance badge, and without one it shows the default title and the geo button. Because init
 * assigns every lateinit view, render can be called any time after construction.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.graphics.PorterDuff
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import java.lang.reflect.InvocationTargetException
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.*
import ru.cyrodor.gasstations.new_design.features.map.models.NearestGasStation
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.R as UiR
import ru.cyrodor.ui.common.*

class NearestGasStationView @JvmOverloads @Throws(
    IllegalAccessException::class,
    InstantiationException::class,
    NoSuchMethodException::class,
    InvocationTargetException::class
)
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    // Title, distance and geoButton are kept because render rewrites them; the image and subtitle
    // never change after init.
    private lateinit var title: TextView
    private lateinit var distance: TextView
    private lateinit var geoButton: Button

    init {
        val margin = 5.dpToPx
        val edgeMargin = 9.dpToPx
        val cornerRadius = 11f.dpToPx
        val iconSize = 12.dpToPx
        val contentSide = 14.dpToPx
        val buttonSide = 30.dpToPx

        radius = 16f.dpToPx
        // A colour int of 0 is fully transparent, so only the child image shows through, clipped
        // by the card's rounded radius.
        setCardBackgroundColor(0)
        setElevationWithShadow(2f.dpToPx)

        val layout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            addView(ShapeableImageView(context).apply {
                id = View.generateViewId()
                // Size 0x0 with constraints on all four parent edges means match constraints, so
                // the image stretches over the whole card; CENTER_CROP then fills it without
                // distortion.
                layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    constraintHorizontally(PARENT_ID, PARENT_ID)
                    constraintVertically(PARENT_ID, PARENT_ID)
                }
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.default_gas_station)
                imageTintList = getColorStateList(PresentationR.color.black_50)
                // SRC_ATOP paints the tint colour over the image's own pixels, darkening the photo
                // so the white text stays readable.
                imageTintMode = PorterDuff.Mode.SRC_ATOP
            })

            distance = MaterialTextView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    constraintVertically(PARENT_ID, PARENT_ID)
                    endToEnd = PARENT_ID
                    // With both vertical edges constrained, a bias of 0 pins the badge to the top,
                    // edgeMargin in from the top and end; leftMargin keeps whatever the fresh
                    // params already hold.
                    verticalBias = 0f
                    setMargins(leftMargin, edgeMargin, edgeMargin, edgeMargin)
                }
                background = cardShape(cornerRadius, UiR.color.green_base)
                setPadding(margin, margin, margin, margin)
                appearance(TextAppearance.BASE_2)
                color(android.R.color.white)
                // Hidden until render receives a station.
                visibility = View.GONE
            }
            addView(distance)

            val geoDrawable = PresentationR.drawable.ic_geo
            // The three-argument constructor applies the Material button style. Empty text with
            // ICON_GRAVITY_TEXT_START and zero iconPadding leaves only the icon, centred, and
            // zeroing the insets lets the background fill the whole buttonSide square.
            geoButton = MaterialButton(
                context,
                null,
                com.google.android.material.R.attr.materialButtonStyle
            ).apply {
                id = View.generateViewId()
                setIconResource(geoDrawable)
                iconPadding = 0
                iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                text = ""
                insetTop = 0
                insetBottom = 0
                layoutParams = ConstraintLayout.LayoutParams(buttonSide, buttonSide).apply {
                    endToEnd = PARENT_ID
                    constraintVertically(PARENT_ID, PARENT_ID)
                    verticalBias = 0f
                    setMargins(leftMargin, edgeMargin, edgeMargin, edgeMargin)
                }
                // Not clickable, so it acts only as a location indicator in the same slot the
                // distance badge uses.
                isClickable = false
                setBackgroundColor(getColor(UiR.color.green_base))
                iconTint = getColorStateList(android.R.color.white)
                setIconSize(iconSize)
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                    .build()
            }
            addView(geoButton)

            // The barrier follows the start edge of whichever of distance and geoButton is laid
            // out; the one that is GONE does not push it. The text column then always ends just
            // before the visible badge.
            val barrier = barrier(Barrier.START, *intArrayOf(distance.id, geoButton.id))

            title = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.map_nearest_gas_station)
                // Width 0 stretches the title between the parent start and the barrier, so a long
                // station number is cut to one line with an ellipsis instead of running under the
                // badge.
                layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    endToStart = barrier.id
                    topToTop = PARENT_ID
                    // The top margin reuses iconSize, 12dp, rather than contentSide.
                    setMargins(contentSide, iconSize, contentSide, bottomMargin)
                }
                appearance(TextAppearance.BASE_2)
                color(android.R.color.white)
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
            }
            addView(title)

            val subtitle = MaterialTextView(context).apply {
                id = View.generateViewId()
                setText(R.string.map_refueling_in_app)
                layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Aligning to the title's start makes the subtitle inherit the title's
                    // contentSide indent without its own start margin.
                    startToStart = title.id
                    endToStart = barrier.id
                    topToBottom = title.id
                    bottomToBottom = PARENT_ID
                    setMargins(
                        leftMargin,
                        topMargin,
                        contentSide,
                        contentSide
                    )
                }
                appearance(TextAppearance.SMALL_1)
                color(UiR.color.white_70)
                setLines(1)
                ellipsize = TextUtils.TruncateAt.END
            }
            addView(subtitle)

            // Title and subtitle form a packed vertical chain centered in the card
            val set = ConstraintSet()
            // clone reads the constraints already stored in every child's layout params, so it
            // must run after all the addView calls; applyTo writes the merged result back.
            set.clone(this)
            set.connect(title.id, ConstraintSet.BOTTOM, subtitle.id, ConstraintSet.TOP)
            set.createVerticalChain(
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                intArrayOf(title.id, subtitle.id),
                null,
                ConstraintSet.CHAIN_PACKED
            )
            set.applyTo(this)
        }
        addView(layout)
    }

    // Exactly one of distance and geoButton is visible after each call, which keeps the barrier
    // and the text column in the right place.
    fun render(nearestGasStation: NearestGasStation?) {
        if (nearestGasStation != null) {
            // The station number from the placemark is formatted into the title template; the
            // distance value goes unchanged into the approximate_distance template.
            title.text = getString(
                PresentationR.string.gas_station_near_with_number,
                nearestGasStation.gasStationPlacemark.number
            )
            distance.text = getString(PresentationR.string.approximate_distance, nearestGasStation.distance)
            distance.visibility = View.VISIBLE
            geoButton.visibility = View.GONE
        } else {
            title.setText(R.string.map_nearest_gas_station)
            // Clearing the text keeps a previous station's distance from reappearing if the badge
            // is shown again before new text is set.
            distance.text = null
            distance.visibility = View.GONE
            geoButton.visibility = View.VISIBLE
        }
    }
}
