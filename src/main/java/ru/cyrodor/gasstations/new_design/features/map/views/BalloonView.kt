/*
 * Builds, entirely in code, a wrap-content map bubble. It has a white BalloonDrawable background
 * with rounded corners and an arrow, a station image that fills the whole bubble, a station-number
 * label and an optional green distance chip at the end. The layout is fixed once in init. After
 * that, callers only push data through setNumber and setDistance, which fill the two text views
 * kept in fields. The number label sits between the parent start and the chip's start, so showing
 * or hiding the chip changes the room and end margin the number gets.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintVertically
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.map.BalloonDrawable
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

class BalloonView(context: Context) : ConstraintLayout(context) {

    /**
     * Green chip at the end of the bubble, hidden until setDistance receives a non-null value.
     */
    private val distance: TextView
    private val number: TextView

    init {
        val arrowWidth = 40f.dpToPx
        val arrowHeight = 20f.dpToPx
        val horizontalPadding = 14f.dpToPx.toInt()
        val verticalPadding = 9f.dpToPx.toInt()
        val cornerRadius = 20f.dpToPx
        val distanceCornerRadius = 11f.dpToPx
        val bottomNumberMargin = 30f.dpToPx.toInt()
        val distanceMargin = 5f.dpToPx.toInt()
        val bottomDistanceMargin = 35f.dpToPx.toInt()
        val distanceEndMargin = 38f.dpToPx.toInt()
        val defaultSize = 2f.dpToPx

        // Wrap-content on both axes, so the bubble's size comes from the two labels plus their
        // margins, because the image has no size of its own.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        background = BalloonDrawable(
            Color.WHITE,
            cornerRadius,
            arrowWidth,
            arrowHeight,
        )
        setWillNotDraw(true)
        elevation = defaultSize

        addView(
            ShapeableImageView(context).apply {
                id = View.generateViewId()

                // A 0 by 0 size with all four sides tied to the parent means match-constraint, so
                // the image stretches to whatever size the labels give the bubble and CENTER_CROP
                // trims it to fit.
                layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
                    constraintHorizontally(0, 0)
                    constraintVertically(0, 0)
                }

                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageResource(R.drawable.default_gas_station)
                imageTintList = getColorStateList(ru.cyrodor.gasstations.presentation.R.color.black_50)
                // SRC_ATOP paints the black_50 tint only over the image's own pixels, so
                // transparent areas of the image stay clear.
                imageTintMode = PorterDuff.Mode.SRC_ATOP
            },
        )

        distance = MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                constraintVertically(0, 0)
                endToEnd = 0

                // leftMargin keeps its current value, while the chip sits 9dp from the top and end
                // and 30dp above the bottom.
                setMargins(leftMargin, verticalPadding, verticalPadding, bottomNumberMargin)
            }

            background = cardShape(distanceCornerRadius, ru.cyrodor.ui.R.color.green_base)
            setPadding(distanceMargin, distanceMargin, distanceMargin, distanceMargin)

            appearance(TextAppearance.BASE_2)
            color(android.R.color.white)

            visibility = GONE
        }
        addView(distance)

        number = MaterialTextView(context).apply {
            id = View.generateViewId()

            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply {
                startToStart = 0
                // Tied to both the parent start and the chip's start, so at the default bias the
                // label is centred in that gap.
                endToStart = distance.id
                constraintVertically(0, 0)

                // While the chip is GONE, this 14dp is used instead of the 38dp end margin set
                // below.
                goneEndMargin = horizontalPadding

                setMargins(horizontalPadding, horizontalPadding, distanceEndMargin, bottomDistanceMargin)
            }

            appearance(TextAppearance.BASE_2)
            color(android.R.color.white)

            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }
        addView(number)
    }

    /**
     * Inserts the number into the station-number string resource; the label keeps to one line and
     * ends with an ellipsis when too wide.
     */
    fun setNumber(number: Int) {
        this.number.text = getString(R.string.common_gas_station_number_with_acronym, number)
    }

    /**
     * Null hides the chip, which switches the number label to its 14dp gone end margin; any other
     * value, even an empty string, shows the chip with the value inserted into the
     * approximate-distance string.
     */
    fun setDistance(distance: String?) {
        val distanceView = this.distance

        if (distance != null) {
            distanceView.visibility = VISIBLE
            distanceView.text = getString(ru.cyrodor.gasstations.presentation.R.string.approximate_distance, distance)
        } else {
            distanceView.visibility = GONE
        }
    }
}
