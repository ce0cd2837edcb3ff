/*
 * Shows one purchase mode, liters or money, as a centered single-line label that fills its parent
 * and gets a grey rounded background while selected. bind sets the label from the mode and then
 * applies its selection. updateSelection can also be called on its own to toggle the highlight
 * without rebinding the text.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_volume.views

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.getSymbol
import ru.cyrodor.gasstations.new_design.features.refueling.order_volume.models.PurchaseMode
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

internal class PurchaseModeItemView(context: Context) : FrameLayout(context) {

    /**
     * Created without locking on the first selected update, then shared by every later selection,
     * so a view that is never selected never builds it.
     */
    private val selectedBackground: MaterialShapeDrawable by lazy(LazyThreadSafetyMode.NONE) {
        cardShape(11f.dpToPx, R.color.grey_base)
    }
    private val title: TextView = MaterialTextView(context).apply {
        id = View.generateViewId()
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        gravity = Gravity.CENTER
        setPadding(
            13f.dpToPx.toInt(),
            10f.dpToPx.toInt(),
            13f.dpToPx.toInt(),
            10f.dpToPx.toInt()
        )
        appearance(TextAppearance.BASE_18_21)
        // One line with an end ellipsis keeps a long label from growing the item's height.
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }

    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        setWillNotDraw(true)
        addView(title)
    }

    /**
     * Обновляет заднюю подложку [title] в зависимости
     * от значения [isSelected], передаваемого через [PurchaseMode].
     * Если [isSelected] - true, то задает заднюю подложку, иначе убирает ее
     * */
    fun updateSelection(isSelected: Boolean) {
        title.background = if (isSelected) selectedBackground else null
    }

    @SuppressLint("SetTextI18n")
    fun bind(mode: PurchaseMode) {
        // Liters shows the lowercased liters string resource, and Money shows the symbol that
        // getSymbol returns for the mode's currency.
        title.text = when (mode) {
            is PurchaseMode.Liters -> getString(ru.cyrodor.gasstations.R.string.common_liters).lowercase()
            is PurchaseMode.Money -> mode.currency.getSymbol(context)
        }
        // Applying the flag here clears any highlight left from a previously bound selected mode.
        updateSelection(mode.isSelected)
    }
}
