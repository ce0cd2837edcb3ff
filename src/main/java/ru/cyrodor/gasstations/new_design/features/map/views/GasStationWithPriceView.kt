/*
 * Draws a rounded green price label with a white border, a white logo at its start and white
 * centred text. The init block sets the shape, padding, shadow, text style and icon once. setPrice
 * then replaces the text. When isConnector is true, it wraps the formatted price in a string
 * resource and greys out every character before the price.
 */
package ru.cyrodor.gasstations.new_design.features.map.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableTint
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.setElevationWithShadow
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

class GasStationWithPriceView(context: Context) : MaterialTextView(context) {

    init {
        // The dp sizes are converted to pixels once. The border width and corner radius stay Float
        // because the shape uses them. The paddings are cast to Int because setPadding takes whole
        // pixels.
        val borderWidth = 4f.dpToPx
        val drawablePadding = 6f.dpToPx.toInt()
        val verticalPadding = 8f.dpToPx.toInt()
        val horizontalPadding = 14f.dpToPx.toInt()
        val cornerRadius = 22f.dpToPx

        // WRAP_CONTENT in both directions makes the label as wide and tall as its text, icon and
        // padding.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The shape is filled with green_base and then given a white stroke borderWidth wide, so
        // the border sits on the shape's own edge before it becomes the background.
        cardShape(cornerRadius, R.color.green_base)
            .apply{ setStrokeColor(getColorStateList(android.R.color.white)); strokeWidth = borderWidth}
            .also { background = it }
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        setElevationWithShadow()

        appearance(TextAppearance.BASE_16_21)
        color(android.R.color.white)
        gravity = Gravity.CENTER
        compoundDrawablePadding = drawablePadding
        // The logo sits before the text, with drawablePadding between them. It is tinted white so
        // it matches the text colour.
        drawableWithIntrinsicBounds(ru.cyrodor.gasstations.presentation.R.drawable.ic_logo, Gravity.START)
        drawableTint(android.R.color.white)
    }

    /**
     * The price is formatted for the given currency first. The connector case inserts that
     * formatted text into a string resource, and the plain case shows it as is.
     */
    fun setPrice(price: Double, isConnector: Boolean, currency: Currency) {
        val priceString = currency.formatted(context, price)
        text =
            if (isConnector) {
                val resultString = getString(ru.cyrodor.gasstations.presentation.R.string.placemark_with_price_connector, priceString)
                val greyColor = getColor(R.color.grey_base)

                // Grey out the text that precedes the price
                SpannableString(resultString).apply {
                    // Grey runs from index 0 up to the first place the price appears. For example,
                    // if the price begins at index 6, characters 0–5 turn grey and the price keeps
                    // its white colour.
                    setSpan(ForegroundColorSpan(greyColor), 0, resultString.indexOf(priceString), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else
                priceString
    }

}
