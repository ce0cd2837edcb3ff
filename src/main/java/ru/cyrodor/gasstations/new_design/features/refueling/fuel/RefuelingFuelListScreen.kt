/*
 * Builds a fuel-choice screen in code: a centered title, a dispenser-number line, and below them a
 * shimmer placeholder and a rounded fuel list that share the same constrained slot. The whole view
 * tree is assembled once in init, and render later only changes visibility, text and list
 * contents, so it can be called again on every new Contract.State. A tap on a list row goes from
 * FuelAdapter through onEvent as a FuelSelect event. The bottom padding follows the system bar
 * inset each time insets are applied.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.fuel

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.textview.MaterialTextView

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.color
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.constraintHorizontally
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.refueling.fuel.adapters.FuelAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.fuel.views.FuelShimmer
import ru.cyrodor.gasstations.new_design.features.refueling.main.Contract
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getString

class RefuelingFuelListScreen(context: Context) : ConstraintLayout(context), Contract.RefuelingScreen {

    /**
     * These views are assigned in init and updated by render on every state change.
     */
    private lateinit var dispenserNumber: TextView
    private lateinit var shimmer: ShimmerFrameLayout
    private lateinit var fuelList: RecyclerView

    /**
     * The screen is itself the view exposed through Contract.RefuelingScreen.
     */
    override val view: View
        get() = this

    init {
        val dpx16 = 16.dpToPx
        val dpx20f = 20f.dpToPx
        val dpx25 = 25.dpToPx

        layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // The existing bottom padding is kept here because the insets listener replaces it later.
        setPadding(dpx16, 32.dpToPx, dpx16, paddingBottom)

        val title = MaterialTextView(context).apply {
            id = View.generateViewId()
            setText(R.string.choice_fuel_type)
            // Zero width is ConstraintLayout's match-constraints mode, so the horizontal
            // constraints decide the text's width.
            layoutParams = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToTop = PARENT_ID
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.HEADER_24_26)
            addView(this)
        }
        dispenserNumber = MaterialTextView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = title.id
                topMargin = 10.dpToPx
            }
            gravity = Gravity.CENTER_HORIZONTAL
            appearance(TextAppearance.BASE_16_21)
            color(R.color.grey_text_small)
            addView(this)
        }

        // The shimmer gets the same constraints as fuelList, so the two overlap in one slot and
        // render decides which of them shows. It has no generated id because no other view is
        // constrained to it.
        shimmer = FuelShimmer(context).apply {
            layoutParams = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = dispenserNumber.id
                bottomToBottom = PARENT_ID
                // With WRAP_CONTENT, constrainedHeight caps the height at the space between
                // dispenserNumber and the parent bottom, so a long list scrolls inside that space
                // instead of spilling past it.
                constrainedHeight = true
                topMargin = dpx25
                bottomMargin = dpx16
            }
            // It starts hidden, and render shows it only while loading.
            visibility = GONE
            this@RefuelingFuelListScreen.addView(this)
        }

        fuelList = RecyclerView(context).apply {
            id = View.generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                constraintHorizontally(PARENT_ID, PARENT_ID)
                topToBottom = dispenserNumber.id
                bottomToBottom = PARENT_ID
                constrainedHeight = true
                topMargin = dpx25
                bottomMargin = dpx16
            }
            disableOverscroll()
            isNestedScrollingEnabled = true
            // Clipping to the background's outline keeps row content inside the rounded card
            // corners.
            clipToOutline = true
            background = cardShape(dpx20f, R.color.grey_base_half)
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                MaterialDividerItemDecoration(
                    context,
                    MaterialDividerItemDecoration.VERTICAL,
                ).apply {
                    // Zero insets make each divider span the full width of the list.
                    dividerInsetStart = 0
                    dividerInsetEnd = 0
                    dividerColor = getColor(R.color.grey_base)
                }
            )
            // onEvent is read when a row is tapped, not when this line runs, so a callback
            // assigned after construction still receives the events.
            adapter = FuelAdapter { fuel -> onEvent?.invoke(Contract.Event.FuelSelect(fuel)) }
            this@RefuelingFuelListScreen.addView(this)
        }

        // Each inset pass replaces the bottom padding with the system bar inset; for example, a
        // 48px navigation bar gives a paddingBottom of 48. The insets are returned unconsumed so
        // that child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, bottom)
            insets
        }
    }

    override fun render(state: Contract.State) {
        // While not loading, an empty list keeps the shimmer's space reserved
        shimmer.visibility = when {
            // Examples: loading with any list gives VISIBLE; not loading with three fuels gives
            // GONE, so the list shows; not loading with no fuels gives INVISIBLE.
            state.isLoading -> VISIBLE
            state.order.fuelTypeWithPriceUiList.isNotEmpty() -> GONE
            else -> INVISIBLE
        }
        // The line is hidden when there is no selected dispenser or its id is null, and its text
        // then becomes null.
        dispenserNumber.isVisible = state.order.selectedFuelDispenser?.id != null
        dispenserNumber.text = state.order.selectedFuelDispenser?.id?.let { number ->
            getString(R.string.dispenser_number, number)
        }
        (fuelList.adapter as FuelAdapter).submitList(state.order.fuelTypeWithPriceUiList)
    }

    /**
     * Stays null until a caller assigns it, and the safe call in the adapter callback silently
     * drops taps made before that.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null
}
