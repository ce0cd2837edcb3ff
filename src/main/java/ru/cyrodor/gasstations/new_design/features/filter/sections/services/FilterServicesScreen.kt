/*
 * The view is itself the screen: a FrameLayout holding one full-size RecyclerView of service rows,
 * built when the screen is constructed. render hands state.services to the ServicesAdapter, and a
 * row click goes out through onEvent as ServiceClick.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.adapters.ServicesAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll

/**
 * Service options of the filter, one row each; a click sends ServiceClick.
 */
class FilterServicesScreen(context: Context) : FrameLayout(context), Contract.Screen {

    override val view: View
        get() = this

    /**
     * Null until the host assigns it; clicks made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val services = RecyclerView(context).apply {
        id = View.generateViewId()
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        disableOverscroll()
        layoutManager = LinearLayoutManager(context)
        // onEvent is read at click time, so a listener assigned after construction still receives
        // the clicks.
        adapter = ServicesAdapter { service -> onEvent?.invoke(Contract.Event.ServiceClick(service)) }
    }.also { addView(it) }

    /**
     * The cast holds because the adapter is set only once, in the field initializer above.
     */
    override fun render(state: Contract.State) {
        (services.adapter as ServicesAdapter).submitList(state.services)
    }
}
