/*
 * Builds a search result row in code: a vertical LinearLayout with the address above a smaller
 * grey station number, and the platform's selectable background for touch feedback. bind fills
 * both texts from a FoundGasStationUi and can be called again when the view is reused.
 */
package ru.cyrodor.gasstations.new_design.features.filter.search.views

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.filter.search.models.FoundGasStationUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr
import ru.cyrodor.ui.common.getString

internal class FoundGasStationItemView(context: Context) : LinearLayout(context) {
    private val address: TextView
    private val number: TextView

    init {
        // Converts these sizes to pixels once, and the padding and the margin below share them.
        val dp3 = 3f.dpToPx.toInt()
        val dp10 = 10f.dpToPx.toInt()
        val dp22 = 22f.dpToPx.toInt()

        // Full width and wrapping height, so each row spans the list and grows to fit a multi-line
        // address.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = VERTICAL

        background = getDrawable(
            getResourceIdFromAttr(android.R.attr.selectableItemBackground)
        )

        setPadding(dp10, dp10, dp22, dp10)

        address = MaterialTextView(context).apply {
            id = generateViewId()

            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            )

            appearance(TextAppearance.BASE_18_21)
        }
        addView(address)

        number = MaterialTextView(context).apply {
            id = generateViewId()

            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = dp3 }

            appearance(TextAppearance.SMALL_1)
            color(R.color.grey_text_small)
        }
        addView(number)
    }

    fun bind(gasStation: FoundGasStationUi) {
        address.text = gasStation.address
        // Formats the number into a string resource instead of showing a bare integer.
        number.text = getString(
            ru.cyrodor.gasstations.R.string.common_gas_station_number_short,
            gasStation.number
        )
    }
}
