/*
 * Renders one refueling preset as a small pill: a single text view inside a FrameLayout whose
 * rounded, stroked background also ripples on touch. The text view and the outer background are
 * built once in the constructor. bind then only swaps the label, the text color and the text
 * view's own background for the given preset kind, and only a selected full-tank preset is
 * highlighted.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.views

import android.content.Context
import android.graphics.drawable.RippleDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.RefuelingPreset
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getString

internal class PresetItemView(context: Context) : FrameLayout(context) {

    /**
     * Corner radius for the highlighted full-tank background, computed once from 11 dp.
     */
    private val dp11 = 11f.dpToPx

    private val presetValue: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // The 5 dp margin keeps the inner highlight inset from the outer stroked border.
            val offset = 5f.dpToPx.toInt()
            setMargins(offset, offset, offset, offset)
        }
        setPadding(10f.dpToPx.toInt(), 7f.dpToPx.toInt(), 10f.dpToPx.toInt(), 7f.dpToPx.toInt())
        appearance(TextAppearance.BASE_2)
        color(R.color.grey_text_small)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setWillNotDraw(true)

        // the same shape serves as both content and ripple mask
        val shape = cardShape(16f.dpToPx)
        shape.setStroke(1f.dpToPx, getColor(R.color.grey_base_half))
        // The mask limits the ripple to the rounded outline, so it does not spill into the square
        // corners.
        background = RippleDrawable(
            getColorStateList(R.color.ripple_gray_12),
            shape,
            shape
        )

        addView(presetValue)
    }

    fun bind(preset: RefuelingPreset) {
        with(presetValue) {
            // Every branch sets text, text color and background, so nothing from an earlier bind
            // carries over.
            when (preset) {
                is RefuelingPreset.Amount -> {
                    // intValueExact throws ArithmeticException when the value has a nonzero
                    // fraction or exceeds the Int range: 500 formats as 500, while 500.5 fails
                    // here.
                    text = context.getString(
                        ru.cyrodor.gasstations.presentation.R.string.volume_currency,
                        preset.value.intValueExact()
                    )
                    background = null
                    color(R.color.grey_text_small)
                }
                is RefuelingPreset.FullTank -> {
                    text = getString(ru.cyrodor.gasstations.R.string.refueling_tank_full)
                    // Only the full-tank preset carries a selection flag. When it is set, the
                    // label gets dark text on an 11 dp grey card; otherwise it uses the same plain
                    // grey as the other presets.
                    if (preset.isSelected) {
                        color(R.color.black_base)
                        background = cardShape(dp11, R.color.grey_base)
                    } else {
                        color(R.color.grey_text_small)
                        background = null
                    }
                }
                is RefuelingPreset.Volume -> {
                    text = getString(
                        ru.cyrodor.gasstations.presentation.R.string.volume_liters,
                        preset.value.intValueExact()
                    )
                    background = null
                    color(R.color.grey_text_small)
                }
            }
        }
    }
}
