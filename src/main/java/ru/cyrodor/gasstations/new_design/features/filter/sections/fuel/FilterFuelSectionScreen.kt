/*
 * The view is itself the screen: a FrameLayout holding one full-size RecyclerView of fuel rows,
 * built when the screen is constructed. render hands state.fuelItems to the FuelAdapter, and a row
 * click goes out through onEvent as FuelClick.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.adapters.FuelAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll

/**
 * Fuel and connector options of the filter, one row each; a click sends FuelClick.
 */
class FilterFuelSectionScreen(context: Context) : FrameLayout(context), Contract.Screen {

    override val view: View
        get() = this

    /**
     * Null until the host assigns it; clicks made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val fuels = RecyclerView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        disableOverscroll()
        layoutManager = LinearLayoutManager(context)
        // onEvent is read at click time, so a listener assigned after construction still receives
        // the clicks.
        adapter = FuelAdapter { fuel -> onEvent?.invoke(Contract.Event.FuelClick(fuel)) }
    }.also { addView(it) }

    /**
     * The cast holds because the adapter is set only once, in the field initializer above.
     */
    override fun render(state: Contract.State) {
        (fuels.adapter as FuelAdapter).submitList(state.fuelItems)
    }
}
