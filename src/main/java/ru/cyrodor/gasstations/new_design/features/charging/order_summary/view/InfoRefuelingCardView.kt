/*
 * Builds a rounded, ripple-backed card in code and fills it from InfoCardViewData. The init block
 * adds an optional icon at the top start, a one-line title, an arrow image at the top end and a
 * large description, then a ConstraintSet ties the title's end to the arrow. setData styles the
 * title by card type, colours the description and shows the icon only when one is given, so the
 * same view can be bound again.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary.view

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.model.InfoCardViewData
import ru.cyrodor.gasstations.new_design.features.charging.order_summary.model.TypeInfoCard
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList

class InfoRefuelingCardView(context: Context) : ConstraintLayout(context) {

    private val card: ImageView
    private val title: TextView
    private val description: TextView

    init {
        // Dp sizes are converted once to whole pixels and shared by the children's layout params
        // below.
        val mediumMargin = 3f.dpToPx.toInt()
        val mediumBigMargin = 7f.dpToPx.toInt()
        val largeMargin = 10f.dpToPx.toInt()
        val mediumLargeMargin = 11f.dpToPx.toInt()
        val bigMargin = 12f.dpToPx.toInt()
        val verySmallMargin = 13f.dpToPx.toInt()

        val paddingSize = 67f.dpToPx.toInt()
        setWillNotDraw(true)

        val shape = cardShape(largeMargin.toFloat(), R.color.grey_base_half)
        val ripple = getColorStateList(ru.cyrodor.ui.R.color.ripple_gray_12)
        // The same shape serves as both the content and the mask, so the press ripple stays inside
        // the card outline.
        background = RippleDrawable(ripple, shape, shape)

        card = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                // rightMargin and bottomMargin here read the params' own current values, so only
                // the left and top margins change.
                setMargins(mediumLargeMargin, bigMargin, rightMargin, bottomMargin)
            }
            // Stays hidden until setData receives an icon.
            visibility = View.GONE
        }.also { addView(it) }
        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToEnd = card.id
                // When the icon is GONE, the title starts 10dp from the parent instead of 7dp
                // after the icon.
                goneStartMargin = largeMargin
                horizontalBias = 0f
                setMargins(mediumBigMargin, largeMargin, mediumBigMargin, bottomMargin)
            }
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }.also { addView(it) }
        // The arrow is created after the title, so the title's end can only point at this id
        // through the ConstraintSet below.
        val paddingBottom = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                setMargins(leftMargin, verySmallMargin, bigMargin, bottomMargin)
            }
            setImageResource(R.drawable.ic_down_arrow)
        }.also { addView(it) }
        description = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                // The 67dp top margin places the text below the title row; top and bottom are both
                // tied to the parent.
                setMargins(largeMargin, paddingSize, rightMargin, mediumMargin)
            }
            appearance(TextAppearance.HEADER_18_30)
        }.also { addView(it) }

        // The title ends where the arrow icon starts
        ConstraintSet().apply {
            // The clone is made after every addView, so applyTo keeps all existing constraints and
            // only adds the title's end link.
            clone(this@InfoRefuelingCardView)
            connect(title.id, ConstraintSet.END, paddingBottom.id, ConstraintSet.START)
        }.applyTo(this)
    }

    /**
     * Each call sets the text, colours, appearance and typeface again, so a reused view keeps no
     * title style from earlier data.
     */
    fun setData(data: InfoCardViewData) {
        description.text = data.description
        description.color(data.color)
        // CARD gets the smaller BASE_2 grey title; every other type gets HEADER_24_30 in black.
        if (data.type == TypeInfoCard.CARD) {
            title.appearance(TextAppearance.BASE_2)
            // The typeface is set after the appearance, so this font replaces any font the
            // appearance applied.
            title.typeface = ResourcesCompat.getFont(context, ru.cyrodor.ui.R.font.rubik_regular)
            title.color(R.color.grey_text_small)
        } else {
            title.appearance(TextAppearance.HEADER_24_30)
            title.typeface = ResourcesCompat.getFont(context, ru.cyrodor.ui.R.font.rubik_regular)
            title.color(R.color.black_base)
        }
        title.text = data.title
        // A null icon leaves the old image in place but hides the view, which also moves the title
        // to its gone start margin.
        data.icon?.let { iconId -> card.setImageResource(iconId) }
        card.isVisible = data.icon != null
    }
}
