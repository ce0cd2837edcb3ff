/*
 * Builds in code a small grey text chip that shows one current price title. The constructor fixes
 * its size, horizontal margins, padding, text style and background once. After that, bind only
 * replaces the text, so the same view can be rebound to another CurrentPrice.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.views

import android.content.Context
import android.view.ViewGroup

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.gas_station.models.CurrentPrice
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx

class CurrentPriceItemView(context: Context) : MaterialTextView(context) {

    init {
        val verticalPadding = 4f.dpToPx.toInt()
        val horizontalPadding = 9f.dpToPx.toInt()
        val horizontalMargin = 16f.dpToPx.toInt()
        // Radius in pixels, handed with the half-grey color to cardShape to make the background.
        val bgRadius = 25f.dpToPx

        // The MarginLayoutParams is built through reflection with WRAP_CONTENT for both sides. Its
        // top and bottom margins are those of a new instance, so setMargins changes only start and
        // end, to 16dp each.
        layoutParams = (ViewGroup.MarginLayoutParams::class.java
            .getConstructor(Int::class.java, Int::class.java)
            .newInstance(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            .apply {
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }

        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)

        appearance(TextAppearance.SMALL_1)
        color(R.color.grey_text_small)

        background = cardShape(bgRadius, ru.cyrodor.ui.R.color.grey_base_half)

        // Zero extra spacing and a multiplier of 1 mean the font's own line height is used.
        setLineSpacing(0f, 1f)
    }

    fun bind(currentPrice: CurrentPrice) {
        // StringValue needs a Context to resolve to text.
        text = currentPrice.title.asString(context)
    }
}
