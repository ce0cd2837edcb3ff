/*
 * Builds a favorite-station list row in code. A tinted favorite icon sits at the top start, the
 * address line sits to its right and fills the remaining width, and a smaller grey number line
 * sits under the address. Every child gets a generated id because ConstraintLayout constraints
 * refer to views by id, so a child must be created and given its id before a later child
 * constrains to it. The constructor only lays out the views, and bind fills the two text views
 * again each time a holder is reused.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.models.FavoriteGasStationUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.getResourceIdFromAttr
import ru.cyrodor.ui.common.getString
import ru.cyrodor.ui.R as UiR

class FavoriteGasStationItemView(context: Context) : ConstraintLayout(context) {

    /**
     * Non-null vals with no initializer, so the init block must assign each exactly once.
     */
    private val address: TextView
    private val number: TextView

    init {
        // dp values are converted to pixels and truncated to whole pixels, because padding and
        // margin setters take ints.
        val padding = 3f.dpToPx.toInt()
        val innerPaddingStart = 5f.dpToPx.toInt()
        val innerPaddingStartIcon = 9f.dpToPx.toInt()
        val innerPadding = 10f.dpToPx.toInt()
        val margin = 27f.dpToPx.toInt()

        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The theme's selectable background gives the whole row touch feedback when it is tapped.
        background = getDrawable(getResourceIdFromAttr(android.R.attr.selectableItemBackground))
        setPadding(innerPaddingStart, innerPadding, innerPaddingStart, innerPadding)

        val icon = ShapeableImageView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            }
            setImageResource(R.drawable.ic_favorite_22)
            imageTintList = getColorStateList(UiR.color.green_base)
        }
        addView(icon)

        val addressView = MaterialTextView(context).apply {
            id = View.generateViewId()
            // Width 0 stretches the text between the icon and the parent's end
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                startToEnd = icon.id
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // Keeps the existing top and bottom margins and only sets a gap after the icon and
                // a gap before the parent's end.
                setMargins(innerPaddingStartIcon, topMargin, margin, bottomMargin)
            }
            appearance(TextAppearance.BASE_18_21)
        }
        addView(addressView)
        address = addressView

        val numberView = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                constraintHorizontally(address.id, address.id)
                // Places the number directly below the address, with the small padding value as
                // the gap between them.
                topToBottom = address.id
                // Tying the number's bottom to the parent makes it the lowest constrained view,
                // which closes the vertical chain that starts at the address.
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = padding
            }
            appearance(TextAppearance.SMALL_1)
            color(UiR.color.grey_text_small)
        }
        addView(numberView)
        number = numberView
    }

    fun bind(gasStation: FavoriteGasStationUi) {
        address.text = gasStation.address
        // The number is passed as the single format argument of a string resource, so the text
        // shown depends on that resource's format.
        number.text = getString(R.string.common_gas_station_number_short, gasStation.number)
    }
}
