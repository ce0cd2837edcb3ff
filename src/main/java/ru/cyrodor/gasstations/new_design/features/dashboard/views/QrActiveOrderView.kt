/*
 * Builds a tappable card as a vertical LinearLayout: a header text line above a green right-arrow
 * icon, on a rounded card background with a selectable-item ripple layered over it. The
 * constructor creates and adds both children once. After that only the title changes, through
 * setTitle, which sets both its text and its color. All spacing comes from the dp constants in the
 * companion, converted with dpToPx while the view is built.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class QrActiveOrderView(context: Context) : LinearLayout(context) {

    /**
     * Kept as a field so setTitle can update it later; the arrow is not kept because nothing
     * changes it after init.
     */
    private val title: TextView

    init {
        val titleTopSpacing = TITLE_TOP_SPACING.dpToPx.toInt()
        val titleSideSpacing = WINGS_SPACING.dpToPx.toInt()
        val marginTop = TITLE_ARROW_SPACING.dpToPx.toInt()
        val cornerRadius = CORNER_RADIUS.dpToPx

        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        orientation = VERTICAL

        // The ripple drawable is resolved from the theme attribute and put in the upper layer, so
        // press feedback draws over the card shape instead of replacing it.
        val overlay = getResourceIdFromAttr(android.R.attr.selectableItemBackground)
        background = LayerDrawable(arrayOf(cardShape(cornerRadius), getDrawable(overlay)))
        // Clips drawing to the view's outline, which by default is taken from the background.
        clipToOutline = true
        setElevationWithShadow()

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            appearance(TextAppearance.HEADER_24_26)

            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // bottomMargin is the new params' own value and stays unchanged, so the title sits
                // 10dp below the top and 15dp in from both sides.
                setMargins(titleSideSpacing, titleTopSpacing, titleSideSpacing, bottomMargin)
                gravity = Gravity.START
            }
        }.also(::addView)

        ShapeableImageView(context).apply {
            id = View.generateViewId()
            imageTintList = getColorStateList(ru.cyrodor.ui.R.color.green_base)
            setImageResource(R.drawable.ic_arrow_right_12)
            layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                // leftMargin is likewise the params' own value; the arrow gets 16dp of space above
                // it and 15dp to the right and bottom edges.
                setMargins(leftMargin, marginTop, titleSideSpacing, titleSideSpacing)
            }
            gravity = Gravity.END
        }.also(::addView)
    }


    /**
     * Both color and text are overwritten on every call, so the caller passes the color each time,
     * even when only the text changes.
     */
    fun setTitle(text: String, @ColorRes colorRes: Int) {
        title.color(colorRes)
        title.text = text
    }

    private companion object {
        const val TITLE_TOP_SPACING = 10F
        const val WINGS_SPACING = 15F
        const val TITLE_ARROW_SPACING = 16F
        const val CORNER_RADIUS = 20F
    }
}
