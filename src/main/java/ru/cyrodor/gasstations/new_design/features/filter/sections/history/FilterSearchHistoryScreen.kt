/*
 * Builds, in code, a screen that shows either a centred "empty history" message with a round icon
 * or a rounded card listing recent gas stations. render() takes each new Contract.State, shows or
 * hides the message and hands the station list to the adapter. Tapping a row hides the soft
 * keyboard and passes a RecentGasStationSelect event to onEvent. Both child views are created once
 * in init, and render() relies on the adapter set there.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.history

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.adapters.RecentGasStationsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.roundShape
import ru.cyrodor.ui.R.color.grey_base_half
import ru.cyrodor.ui.R.color.grey_text_large
import ru.cyrodor.ui.R.color.grey_text_small
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getColorStateList
import ru.cyrodor.ui.common.getDrawable
import ru.cyrodor.ui.common.hideSoftKeyboard

class FilterSearchHistoryScreen(context: Context) : FrameLayout(context), Contract.Screen {

    override val view: View
        get() = this

    /**
     * Stays null until the owner assigns it; taps made before that are dropped by the safe call.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val empty: TextView
    private val recentGasScreens: RecyclerView

    /**
     * The text view is added before the list, so in this FrameLayout the list is drawn above it.
     */
    init {
        val imagePaddingDp = 2f.dpToPx.toInt()
        val imageCornerRadiusDp = 12f.dpToPx

        val horizontalMargin = 13f.dpToPx.toInt()
        val drawablePadding = 15f.dpToPx.toInt()

        val margin = 27f.dpToPx.toInt()
        val horizontalInset = 36f.dpToPx.toInt()

        val recentGasScreensBottomMargin = 41f.dpToPx.toInt()

        empty = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.filter_search_history_empty)
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                // A new LayoutParams has zero top and bottom margins, so passing them back changes
                // only the left and right margins (13dp each).
                setMargins(horizontalMargin, topMargin, horizontalMargin, bottomMargin)
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_16_21)
            color(grey_text_small)

            compoundDrawablePadding = drawablePadding
            // The 40dp icon from getStyledIcon() sits above the text, 15dp away from it.
            drawableWithIntrinsicBounds(getStyledIcon(), Gravity.TOP)

            // It starts hidden, and only render() shows it, when the state reports an empty
            // history.
            visibility = View.GONE
        }.also { addView(it) }

        recentGasScreens = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.TOP
                // Leaves 41dp free below the card.
                bottomMargin = recentGasScreensBottomMargin
            }
            disableOverscroll()
            layoutManager = LinearLayoutManager(context)

            background = cardShape(imageCornerRadiusDp)
            // Clips rows to the 12dp rounded card background, so row content cannot cover the
            // corners.
            clipToOutline = true

            // Draws 2dp dividers in grey_base_half, inset 36dp from the start and 27dp from the
            // end, with none after the last row.
            addItemDecoration(
                MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                    dividerThickness = imagePaddingDp
                    dividerInsetStart = horizontalInset
                    dividerInsetEnd = margin
                    dividerColor = getColor(grey_base_half)
                    isLastItemDecorated = false
                }
            )

            // Each tap first closes the keyboard, then reports the selected station.
            adapter = RecentGasStationsAdapter { gasStation ->
                hideSoftKeyboard()
                onEvent?.invoke(Contract.Event.RecentGasStationSelect(gasStation))
            }
        }.also { addView(it) }
    }

    override fun render(state: Contract.State) {
        // The message shows only when isSearchHistoryEmpty is true; every other state hides it.
        empty.isGone = !state.isSearchHistoryEmpty
        (recentGasScreens.adapter as RecentGasStationsAdapter)
            .submitList(state.gasStations)
    }

    /**
     * Puts an 18dp tinted history icon inside a 40dp grey circle. The icon layer is inset 11dp on
     * every side, so 40 - 2 × 11 = 18dp, the icon's own size, and the icon ends up centred in the
     * circle.
     */
    private fun getStyledIcon(): Drawable {
        val inset = 11f.dpToPx.toInt()
        val iconSize = 18f.dpToPx.toInt()
        val imageSize = 40f.dpToPx.toInt()

        val iconTint = getColor(grey_text_large)
        // mutate() gives this copy its own state, so the tint does not spread to other uses of the
        // same drawable resource.
        val icon = getDrawable(R.drawable.ic_history_22)?.mutate()?.apply {
            setTint(iconTint)
            setBounds(0, 0, iconSize, iconSize)
        }

        return LayerDrawable(
            arrayOf<Drawable?>(
                MaterialShapeDrawable(roundShape()).apply {
                    fillColor = getColorStateList(grey_base_half)
                },
                icon
            )
        ).apply {
            // Layer 1 is the icon; layer 0, the circle, fills the full bounds.
            setLayerInset(1, inset, inset, inset, inset)
            setBounds(0, 0, imageSize, imageSize)
        }
    }

}
