/*
 * Shows one charging preset as a label in an outlined, rounded frame with a grey ripple on press.
 * The frame owns the ripple and outline, and the inner text view carries an optional highlight
 * shape drawn 5dp inside it. bind chooses the label by preset kind. Only the full-tank preset can
 * look selected, with black text on a filled grey card. Every branch sets both the text colour and
 * the inner background, so nothing from an earlier bind carries over.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.view

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingPreset
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

internal class PresetItemView(
    context: Context
) : FrameLayout(context) {

    /**
     * The 11dp corner radius is computed once and reused for the selected full-tank highlight.
     */
    private val dp11 = 11f.dpToPx
    private val presetValue: TextView

    init {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )

        setWillNotDraw(true)
        val shape = cardShape(
            corners = 16f.dpToPx
        ).apply {
            setStroke(1f.dpToPx, getColor(R.color.grey_base_half))
        }
        // The same shape serves as the ripple content and its mask
        background = RippleDrawable(
            getColorStateList(R.color.ripple_gray_12),
            shape,
            shape
        )

        // Each preset view holds exactly one text child, created here and kept for later binds.
        presetValue = MaterialTextView(context).apply {
            id = generateViewId()

            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            ).apply {
                // A 5dp gap on every side separates the inner highlight from the frame's outlined
                // border.
                setMargins(
                    5.dpToPx, 5.dpToPx, 5.dpToPx, 5.dpToPx
                )
            }
            // Font padding is turned off, so the label's height comes from the text and the
            // 7dp/10dp padding alone.
            includeFontPadding = false

            val paddingVertical = 7.dpToPx
            val paddingHorizontal = 10.dpToPx

            setPadding(
                paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical
            )

            appearance(TextAppearance.BASE_2)
            color(R.color.grey_text_small)
        }

        addView(presetValue)
    }

    fun bind(preset: ChargingPreset) {
        when (preset) {
            is ChargingPreset.Amount -> {
                presetValue.apply {
                    // Trailing zeros are dropped, so 150.50 is shown as 150.5 and 150 as 150.
                    text = context.getString(
                        ru.cyrodor.gasstations.presentation.R.string.volume_currency,
                        preset.value.stripTrailingZeros().toPlainString()
                    )
                    // Amount presets never show the highlight, so any background left by an
                    // earlier full-tank bind is removed.
                    background = null

                    color(R.color.grey_text_small)
                }
            }
            is ChargingPreset.Volume -> {
                presetValue.apply {
                    // The value is passed as a Float. The string resource's format specifier
                    // therefore decides how it prints, unlike the Amount branch, which passes
                    // ready-made digits.
                    text = getString(
                        ru.cyrodor.gasstations.presentation.R.string.charging_unit_with_volume,
                        preset.value.toFloat()
                    )
                    // Volume presets never show the highlight either, so the inner background is
                    // cleared here too.
                    background = null
                    color(R.color.grey_text_small)
                }
            }
            is ChargingPreset.FullTank -> {
                presetValue.apply {
                    text = getString(ru.cyrodor.gasstations.R.string.refueling_tank_full)
                    // If selected, the label gets black text on an 11dp grey card. Otherwise it
                    // gets the same plain look as the other presets.
                    if (preset.isSelected) {
                        color(R.color.black_base)
                        background = cardShape(dp11, R.color.grey_base)
                    } else {
                        color(R.color.grey_text_small)
                        background = null
                    }
                }
            }
        }
    }
}
