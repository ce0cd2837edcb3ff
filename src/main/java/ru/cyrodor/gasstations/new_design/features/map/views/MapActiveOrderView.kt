/*
 * Builds a vertical rounded card with a title line and a right arrow under it. The card stores an
 * order id, a gas station id and a refuelling flag. A tap on the card hands these stored values to
 * onClicked. Callers set those fields, the callback and setTitle. The card reads the fields only
 * at tap time, so changes made later still reach the callback.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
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

class MapActiveOrderView(context: Context) : LinearLayout(context) {

    private val title: TextView

    /**
     * These ids are only kept here so they can be handed to onClicked. They stay null until a
     * caller sets them.
     */
    var orderId: String? = null
    var gasStationId: String? = null
    var isRefueling = true

    /**
     * While this is null, a tap does nothing.
     */
    var onClicked: ((orderId: String?, gasStationId: String?, isRefueling: Boolean) -> Unit)? = null

    init {
        val topMargin = 10f.dpToPx.toInt()
        val horizontalMargin = 15f.dpToPx.toInt()
        val imagePaddingTop = 16f.dpToPx.toInt()
        val radius = 20f.dpToPx

        orientation = VERTICAL
        // The card shape is the bottom layer and the theme's selectable background is layered on
        // top, so press feedback shows over the card. clipToOutline keeps that feedback, and the
        // child views, inside the rounded corners.
        background = LayerDrawable(arrayOf(cardShape(radius), getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))))
        clipToOutline = true
        setElevationWithShadow()

        setOnClickListener {
            onClicked?.invoke(orderId, gasStationId, isRefueling)
        }

        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // Here bottomMargin is this LayoutParams' own current value, so the bottom margin
                // is left as it was.
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
                gravity = Gravity.START
            }
            appearance(TextAppearance.HEADER_24_26)
            // Inside apply, addView refers to the enclosing layout. The title is added before the
            // arrow, so in the vertical layout the title sits above it.
            addView(this)
        }

        ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // leftMargin is the params' own existing value, so only the top, right and bottom
                // margins change.
                setMargins(leftMargin, imagePaddingTop, horizontalMargin, horizontalMargin)
            }
            // Applies to this LinearLayout, not to the image
            gravity = Gravity.END
            setImageResource(R.drawable.ic_arrow_right_12)
            imageTintList = getColorStateList(ru.cyrodor.ui.R.color.green_base)
            addView(this)
        }
    }

    /**
     * The colour is a resource id passed to the color extension. It is applied before the new text
     * is set.
     */
    fun setTitle(text: String, colorRes: Int) {
        this.title.color(colorRes)
        this.title.text = text
    }

}
