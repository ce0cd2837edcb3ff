/*
 * Builds a flat, rounded grey card in code: an optional leading icon, a one-line title, a trailing
 * down arrow and a one-line description beneath them. The constructor creates the views and their
 * constraints once. setData fills them from an InfoCardViewData and can be called again to reuse
 * the card.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary.views

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model.InfoCardViewData
import ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model.TypeInfoCard
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.R as RUr
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

class InfoRefuelingCardView(context: Context) : MaterialCardView(context) {

    /**
     * Leading icon; hidden by default and shown by setData only when the data has an icon.
     */
    private lateinit var card: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView

    init {
        // Sizes are converted from dp to pixels once and reused; cornerRadius also serves as the
        // title's and description's side margin.
        val textSpacing = 7.dpToPx
        val cornerRadius = 10.dpToPx
        val iconMargin = 12.dpToPx
        radius = cornerRadius.toFloat()
        setCardBackgroundColor(getColor(R.color.grey_base_half))
        cardElevation = 0.0f
        val layout = ConstraintLayout(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        card = ShapeableImageView(layout.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // Passing rightMargin and bottomMargin back keeps their current values, so only
                // the start and top margins change.
                setMargins(11.dpToPx, iconMargin, rightMargin, bottomMargin)
            }
            visibility = View.GONE
            layout.addView(this)
        }
        title = MaterialTextView(layout.context).apply {
            id = View.generateViewId()
            // Width 0 lets the constraints size the title, stretching it from the icon's end to
            // the arrow's start; bias 0 keeps the text at the start.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = card.id
                // When the icon is GONE, the start margin becomes 10dp instead of 7dp, so the
                // title still keeps a gap from the card edge.
                goneStartMargin = cornerRadius
                horizontalBias = 0.0f
                setMargins(textSpacing, cornerRadius, textSpacing, bottomMargin)
            }
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            layout.addView(this)
        }
        val arrow = ShapeableImageView(layout.context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(leftMargin, 13.dpToPx, iconMargin, bottomMargin)
            }
            setImageResource(R.drawable.ic_down_arrow)
            layout.addView(this)
        }
        description = MaterialTextView(layout.context).apply {
            id = View.generateViewId()
            // Spans the full width between the parent's sides; the 67dp top margin places it below
            // the row holding the title and icon.
            layoutParams = ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(
                    ConstraintLayout.LayoutParams.PARENT_ID,
                    ConstraintLayout.LayoutParams.PARENT_ID
                )
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                horizontalBias = 0.0f
                setMargins(cornerRadius, 67.dpToPx, cornerRadius, 3.dpToPx)
            }
            appearance(TextAppearance.HEADER_18_30)
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
            layout.addView(this)
        }

        // The title's end constraint is set here because the arrow's id does not exist yet when
        // the title is created; clone runs after every child is added so it copies their
        // constraints.
        ConstraintSet().also { set ->
            set.clone(layout)
            // title ends where the arrow starts
            set.connect(title.id, 7, arrow.id, 6)
            set.applyTo(layout)
        }
        addView(layout)
    }

    /**
     * Each call resets the description, the title style and the icon visibility, so the card can
     * be refilled with new data.
     */
    fun setData(data: InfoCardViewData) {
        description.text = data.description
        description.color(data.color)

        // CARD gets a small grey title; every other type gets a large black one.
        if (data.type == TypeInfoCard.CARD) {
            title.apply {
                appearance(TextAppearance.BASE_2)
                // The font is set after the text appearance, so the regular font is the one that
                // stays.
                typeface = ResourcesCompat.getFont(context, RUr.font.rubik_regular)
                color(R.color.grey_text_small)
            }
        } else {
            title.apply {
                appearance(TextAppearance.HEADER_24_30)
                typeface = ResourcesCompat.getFont(context, RUr.font.rubik_regular)
                color(R.color.black_base)
            }
        }

        title.text = data.title
        card.apply {
            // With a null icon, the old image is not cleared; the next line only hides it.
            data.icon?.let { icon -> setImageResource(icon) }
            visibility = if (data.icon != null) View.VISIBLE else View.GONE
        }
    }
}
