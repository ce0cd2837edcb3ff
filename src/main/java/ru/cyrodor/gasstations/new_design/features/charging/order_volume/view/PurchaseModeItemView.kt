/*
 * Shows one purchase mode, either a currency symbol or the lowercase charging unit, as a single
 * centred label that fills its parent. bind sets the label and then applies the mode's selection
 * state. updateSelection can also be called on its own to move the highlight without rebinding.
 * The selection is drawn as the label's own background.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_volume.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import kotlin.LazyThreadSafetyMode
import ru.cyrodor.gasstations.new_design.features.charging.order_volume.model.PurchaseModeCharging
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.getSymbol
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

internal class PurchaseModeItemView(
    context: Context
) : FrameLayout(context) {

    private val title: TextView
    /**
     * The highlight shape is built on the first selection and shared by every later one. NONE
     * means no synchronisation, so it must only be touched from one thread.
     */
    private val selectedBackground by lazy(LazyThreadSafetyMode.NONE) {
        cardShape(11f.dpToPx, R.color.grey_base)
    }

    init {
        val paddingV = 10f.dpToPx.toInt()
        val paddingH = 13f.dpToPx.toInt()

        setWillNotDraw(true)
        this.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        )

        title = MaterialTextView(context).apply {
            id = generateViewId()

            // The label fills the frame, so the highlight background covers the whole item.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )

            gravity = Gravity.CENTER
            setPadding(paddingH,paddingV,paddingH,paddingV)
            appearance(TextAppearance.BASE_18_21)
            // Exactly one line is shown, and text that is too long ends with an ellipsis instead
            // of wrapping.
            setLines(1)
            ellipsize = TextUtils.TruncateAt.END
        }

        addView(title)
    }

    fun updateSelection(isSelected: Boolean) {
        // Setting null removes the highlight, and selecting again reuses the same cached shape.
        title.background = if (isSelected) selectedBackground else null
    }

    fun bind(
        mode: PurchaseModeCharging
    ) {
        title.text = when (mode) {
            is PurchaseModeCharging.Money           -> {
                // Money modes show the symbol of the mode's currency.
                mode.currency.getSymbol(context)
            }
            is PurchaseModeCharging.Kwh             -> {
                // The unit is lowercased with Locale.ROOT, so the result does not depend on the
                // device language.
                getString(ru.cyrodor.gasstations.presentation.R.string.charging_unit).lowercase(Locale.ROOT)
            }
        }

        // Selection is applied after the text, so the label always matches the mode passed in.
        updateSelection(
            isSelected =  mode.isSelected
        )
    }
}
