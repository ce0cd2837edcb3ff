/*
 * The view is itself the screen: a FrameLayout holding one RecyclerView card of favourite
 * stations, built once in init. render drives it in two steps: it hides the card when
 * isNoFavorites is set, then hands state.favorites to the adapter. A row click hides the soft
 * keyboard and then sends FavoriteGasStationSelect through onEvent.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDividerItemDecoration
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.adapters.FavoriteGasStationsAdapter
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.cardShape
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.ui.R.color.grey_base_half
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.hideSoftKeyboard

/**
 * Favourite stations as one rounded card of rows, like the search history section. The card is
 * hidden while there are no favourites.
 */
class FilterFavoritesScreen(context: Context) : FrameLayout(context), Contract.Screen {

    override val view: View
        get() = this

    /**
     * Stays null until the host assigns it; row clicks made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    private val favorites: RecyclerView

    init {
        favorites = RecyclerView(context).apply {
            id = View.generateViewId()
            // The card wraps its rows and is pinned to the top, so it is only as tall as the
            // favourites it shows, with 41dp kept free below it.
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP
                bottomMargin = 41f.dpToPx.toInt()
            }
            disableOverscroll()
            layoutManager = LinearLayoutManager(context)
            background = cardShape(12f.dpToPx)
            // Clips the rows to the rounded card background, so the first and last rows do not
            // draw over the 12dp corners.
            clipToOutline = true
            addItemDecoration(
                MaterialDividerItemDecoration(context, MaterialDividerItemDecoration.VERTICAL).apply {
                    dividerThickness = 2f.dpToPx.toInt()
                    // Dividers do not run the full width: they are inset 36dp at the start and
                    // 27dp at the end.
                    dividerInsetStart = 36f.dpToPx.toInt()
                    dividerInsetEnd = 27f.dpToPx.toInt()
                    dividerColor = getColor(grey_base_half)
                    // No divider is drawn after the last row, so the card ends at its rounded
                    // edge.
                    isLastItemDecorated = false
                }
            )
            // The keyboard is hidden before the selection is sent, so it does not stay open over
            // the station card.
            adapter = FavoriteGasStationsAdapter { gasStation ->
                hideSoftKeyboard()
                onEvent?.invoke(Contract.Event.FavoriteGasStationSelect(gasStation))
            }
        }.also { addView(it) }
    }

    override fun render(state: Contract.State) {
        // isGone sets GONE, so an empty section takes no space in the layout rather than leaving a
        // blank card.
        favorites.isGone = state.isNoFavorites
        (favorites.adapter as FavoriteGasStationsAdapter).submitList(state.favorites)
    }
}
