/*
 * Builds a clickable list row in code, with no XML. A history icon sits at the top start, the
 * address fills the width to its right, and a smaller grey line with the station number sits below
 * the address. All child views are created and constrained once in init. bind only replaces the
 * two texts, so the same view can be rebound repeatedly as the adapter recycles it.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history.views

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.updateMargins
import androidx.core.view.updatePadding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.models.RecentGasStationUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr
import ru.cyrodor.ui.common.getString

class RecentGasStationItemView(context: Context) : ConstraintLayout(context) {

    /**
     * Assigned once in init and kept so bind can update the texts without looking the views up
     * again.
     */
    private val address: TextView
    private val number: TextView

    init {
        // Sizes are given in dp and toInt truncates the converted value, so a result of 8.25 px
        // becomes 8.
        val imageMargin = 3f.dpToPx.toInt()
        val horizontalPadding = 5f.dpToPx.toInt()
        val verticalPadding = 10f.dpToPx.toInt()
        val titleMarginStart = 9f.dpToPx.toInt()
        val titleMarginEnd = 27f.dpToPx.toInt()
        val imageSize = 22f.dpToPx.toInt()
        // Full width with wrap-content height, so the row's height comes from its constrained
        // children plus the 10 dp vertical padding.
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The theme's selectableItemBackground gives visual feedback when the row is tapped
        // through the adapter's click listener.
        background = getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
        updatePadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val historyIcon = ShapeableImageView(context).apply {
            // ConstraintLayout constraints refer to siblings by id, so every child constrained to
            // or referenced by another needs a generated unique id.
            id = generateViewId()
            layoutParams = LayoutParams(imageSize, imageSize).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
            }
            setImageResource(R.drawable.ic_history_22)
            imageTintList = getColorStateList(ru.cyrodor.ui.R.color.green_base)
        }
        addView(historyIcon)
        address = MaterialTextView(context).apply {
            id = generateViewId()
            // MATCH_CONSTRAINT stretches the text between the icon's end and the parent's end,
            // minus the margins, so long addresses wrap instead of overflowing.
            layoutParams = LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                startToEnd = historyIcon.id
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
                // This leaves a 9 dp gap after the icon and keeps 27 dp clear before the row's
                // end.
                updateMargins(left = titleMarginStart, right = titleMarginEnd)
            }
            appearance(TextAppearance.BASE_18_21)
        }.also { addView(it) }
        number = MaterialTextView(context).apply {
            id = generateViewId()
            layoutParams = LayoutParams(MATCH_CONSTRAINT, WRAP_CONTENT).apply {
                constraintHorizontally(address.id, address.id)
                // The number is chained 3 dp under the address and bound to the parent's bottom,
                // so it is the lowest view and sets where the wrap-content row ends.
                topToBottom = address.id
                bottomToBottom = PARENT_ID
                topMargin = imageMargin
            }
            appearance(TextAppearance.SMALL_1)
            color(ru.cyrodor.ui.R.color.grey_text_small)
        }.also { addView(it) }
    }

    /**
     * Both texts are overwritten on every call, so a recycled row never shows a previous station's
     * values.
     */
    fun bind(gasStation: RecentGasStationUi) {
        address.text = gasStation.address
        // The number is passed as a format argument to the string resource rather than shown raw.
        number.text = getString(R.string.common_gas_station_number_short, gasStation.number)
    }
}
