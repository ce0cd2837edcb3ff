/*
 * Builds a full-width, clickable horizontal row in code: a round checkbox followed by a text
 * label, over a ripple background taken from the theme's selectableItemBackground attribute. bind
 * copies a ServiceUi's selection flag and title into the two children. updateSelection refreshes
 * only the check mark and leaves the text alone. The checkbox itself is not clickable, so taps
 * land on the row and the caller decides how selection changes.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services.views

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.plusAssign

import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.filter.sections.services.models.ServiceUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr

class ServiceItemView(context: Context) : LinearLayout(context) {

    private val checkbox: CheckBox
    private val title: TextView

    init {
        val marginStart = 2f.dpToPx.toInt()
        val marginVertical = 11f.dpToPx.toInt()
        val marginEnd = 12f.dpToPx.toInt()
        setWillNotDraw(true)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
        isClickable = true
        isFocusable = true
        background = getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
        val buttonRes = R.drawable.ic_checkbox_round_23
        checkbox = MaterialCheckBox(context).apply {
            id = View.generateViewId()
            if (buttonRes != -1) {
                setButtonDrawable(AppCompatResources.getDrawable(context, buttonRes))
            }
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Stops the checkbox from consuming touches, so a tap anywhere on the row reaches the
            // row's own click handling. The check state then changes only through updateSelection
            // or bind.
            isClickable = false
        }
        this += checkbox
        title = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The 2dp start margin spaces the label from the checkbox, the 12dp end margin
                // keeps text off the right edge, and the 11dp top and bottom margins set the row
                // height around the text.
                setMargins(marginStart, marginVertical, marginEnd, marginVertical)
                gravity = Gravity.CENTER_VERTICAL
            }
            appearance(TextAppearance.BASE_18_21)
        }.also {
            this += it
        }
    }

    fun updateSelection(isSelected: Boolean) {
        checkbox.isChecked = isSelected
    }

    /**
     * Sets both the check state and the title, so a reused row keeps nothing from the item it
     * showed before.
     */
    fun bind(service: ServiceUi) {
        updateSelection(service.isSelected)
        title.text = service.title
    }
}
