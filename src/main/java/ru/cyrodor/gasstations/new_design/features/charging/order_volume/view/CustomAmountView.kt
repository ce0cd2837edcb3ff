/*
 * Builds a rounded, outlined, centred text chip that shows one charging amount. The constructor
 * fixes its size rules, padding, text style and a two-layer background. The text stays empty until
 * bind fills it from a ChargingPaymentAmountType, whose type picks the string resource and whose
 * value is formatted without trailing zeros.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingPaymentAmountType
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

internal class CustomAmountView(context: Context) : MaterialTextView(context) {

    /**
     * Holds the last bound type. It starts as MONEY and is replaced on every bind before the text
     * is chosen, so the default only matters if bind is never called.
     */
    private var amountType: ChargingAmountType = ChargingAmountType.MONEY
    /**
     * Holds the last bound amount as plain digits without exponent notation. It is rewritten on
     * every bind and only read while building the text there.
     */
    private var value: String = "0"

    init {
        val paddingVertical = 12f.dpToPx.toInt()
        val paddingHorizontal = 15f.dpToPx.toInt()

        // The view wraps its content on both axes. Only the right margin is set to 5dp, which
        // keeps neighbouring chips apart; the other margins keep the values they already have.
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(leftMargin, topMargin, 5f.dpToPx.toInt(), bottomMargin)
        }

        // Asks the view to clip its drawing to the background's outline, so content stays inside
        // the rounded 16dp corners.
        clipToOutline = true
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        appearance(TextAppearance.BASE_2)
        color(R.color.grey_text_small)
        gravity = Gravity.CENTER

        val background = cardShape(
            corners = 16f.dpToPx
        ).apply {
            setStroke(1f.dpToPx, getColor(R.color.grey_base_half))
        }

        // LayerDrawable draws its layers in array order: first the outlined card, then the theme's
        // selectable-item feedback on top of it, so press feedback is visible over the card.
        this.background = LayerDrawable(
            arrayOf(
                background,
                getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
            )
        )
    }

    fun bind(
        item: ChargingPaymentAmountType
    ) {

        this.amountType = item.type
        // Trailing zeros are dropped, so 150.50 is shown as 150.5 and 150 as 150.
        this.value = item.value.stripTrailingZeros().toPlainString()

        // The when covers all three types. MONEY and POSTPAID both use the currency string, and
        // KWH uses the charging-unit string. For example, KWH with 20.00 passes "20" to
        // charging_unit_with_volume.
        text = when (amountType) {
            ChargingAmountType.MONEY    -> {
                context.getString(R.string.volume_currency, value)
            }
            ChargingAmountType.KWH      -> {
                context.getString(R.string.charging_unit_with_volume, value)
            }
            ChargingAmountType.POSTPAID -> {
                context.getString(R.string.volume_currency, value)
            }
        }
    }
}
