/*
 * Builds the promo list screen in code as a vertical LinearLayout with a toolbar on top and a
 * RecyclerView filling the rest. User actions leave through onEvent as Contract events: the
 * toolbar's back button and taps on a promo. render pushes the state's promo list into the
 * adapter. onEvent is read at click time, so the host can set it after construction.
 */
package ru.cyrodor.gasstations.new_design.features.promo.list

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.VerticalItemDecoration
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.new_design.features.promo.list.adapters.PromoAdapter
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor

/**
 * All promos under a toolbar; a tapped promo is reported by its id.
 */
class PromoListScreen(context: Context) : LinearLayout(context), Contract.Screen {

    /**
     * Null until the host sets it; clicks that arrive before then are dropped, because every call
     * goes through ?.invoke.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    override val view: View
        get() = this

    private val promos: RecyclerView

    init {
        val dp10 = 10f.dpToPx.toInt()
        val dp15 = 15f.dpToPx.toInt()
        orientation = VERTICAL
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        // Added before the list, so the toolbar stays above it in this vertical layout.
        toolbar(R.string.promo_header) { onEvent?.invoke(Contract.Event.BackClick) }

        promos = RecyclerView(context).apply {
            // A view id lets the framework save and restore the list's state, such as its scroll
            // position.
            id = View.generateViewId()
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            disableOverscroll()
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(VerticalItemDecoration(dp15, dp15, dp15, dp15, dp10))
            adapter = PromoAdapter { onEvent?.invoke(Contract.Event.PromoClick(it)) }
        }.also { addView(it) }
    }

    /**
     * The cast holds because init always installs a PromoAdapter and nothing here replaces it.
     */
    override fun render(state: Contract.State) {
        (promos.adapter as PromoAdapter).submitList(state.promos)
    }
}
