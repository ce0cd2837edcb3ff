/*
 * A tappable text item for a connector type: the init block builds a fixed look with a rounded,
 * outlined background, and bind fills in the title and recolors the outline for the selection
 * state. The background is a two-layer LayerDrawable: the outlined card shape at index 0 and the
 * theme's selectableItemBackground above it for touch feedback. bind depends on that layout,
 * because it reaches layer 0 by index and casts it to MaterialShapeDrawable.
 */
package ru.cyrodor.gasstations.new_design.features.charging.connectors.views

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorTypeUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getIntDimen
import ru.cyrodor.ui.common.getResourceIdFromAttr

class ConnectorTypeItemView
    : MaterialTextView {

    constructor (ctx: Context)
            : super(ctx)

    init {
        val strokeThickness = 1f.dpToPx
        val cornerSize = 12f.dpToPx
        val horizontalPadding = 20f.dpToPx.toInt()
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        minWidth = getIntDimen(R.dimen.dp64)
        minHeight = getIntDimen(R.dimen.dp48)

        gravity = Gravity.CENTER

        clipToOutline = true
        // Only the horizontal padding is set, to 20dp; the current top and bottom padding are
        // kept.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)

        appearance(TextAppearance.HEADER_2)

        background = LayerDrawable(
            arrayOf(
                cardShape(cornerSize)
                    .apply {
                        fillColor = getColorStateList(android.R.color.transparent)
                        setStrokeWidth(strokeThickness)
                        strokeColor = getColorStateList(R.color.grey_base_half)
                    },
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
    }

    fun bind(fuel: ConnectorTypeUi) {
        text = fuel.title.asString(context)
        // Selected types get a green_base stroke and others go back to the grey_base_half used in
        // init, so a recycled view shows the state of its latest bind.
        background = (background as? LayerDrawable)?.apply {
            (getDrawable(0) as MaterialShapeDrawable).strokeColor =
                getColorStateList(if (fuel.isSelected) R.color.green_base else R.color.grey_base_half)
        }
    }
}
