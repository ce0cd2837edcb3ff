/*
 * Builds the filter screen in code as a vertical stack and reports each user action as a Contract
 * event. The tabs and the pager stay in step: a tab tap moves the pager, and each page change
 * marks the matching tab and sends the selected section. render switches between the tabs with
 * their pages and the list of found stations, submits the found stations, and shows or hides the
 * Reset and Apply row.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ru.cyrodor.gasstations.new_design.features.filter.adapters.FilterSectionsAdapter
import ru.cyrodor.gasstations.new_design.features.filter.models.FilterSection
import ru.cyrodor.gasstations.new_design.features.filter.search.adapters.FoundGasStationsAdapter
import ru.cyrodor.gasstations.new_design.features.filter.views.TabView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.button
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.disableOverscroll
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.inputField
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.lparams
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toolbar
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.getColor
import ru.cyrodor.ui.common.getString

/**
 * Full-screen filter: a search field, the section tabs over their pages (fuel, history,
 * favourites, services), and Reset and Apply. While a query is searched the found stations replace
 * the pages. The pages are child fragments of fragment.
 */
@SuppressLint("ViewConstructor")
class FilterScreen(context: Context, fragment: Fragment) : LinearLayout(context), Contract.Screen {

    /**
     * The layout itself is the screen's view.
     */
    override val view: View
        get() = this

    /**
     * Set by the host; events made before that are dropped.
     */
    override var onEvent: ((Contract.Event) -> Unit)? = null

    /**
     * Tabs are filled in FilterSection order, so a tab's index equals its section's ordinal.
     */
    private val tabs = mutableListOf<TabView>()
    private val sections: ViewPager2
    private val tabsScroller: HorizontalScrollView
    private val foundGasStations: RecyclerView
    private val controls: LinearLayout

    init {
        // The dp sizes are converted to pixels once, for the margins and padding below.
        val dp10 = 10f.dpToPx.toInt()
        val dp16 = 16f.dpToPx.toInt()
        orientation = VERTICAL
        setBackgroundColor(getColor(ru.cyrodor.ui.R.color.app_background))

        toolbar(R.string.search) { onEvent?.invoke(Contract.Event.CloseClick) }

        // Every text change sends the whole query, and a cleared field sends an empty string.
        inputField(
            setupInputLayout = {
                lparams(-1, -2) { setMargins(dp16, dp10, dp16, dp10) }
                hint = getString(R.string.search)
            },
            setupEditText = {
                textSize = 16f
                doAfterTextChanged { onEvent?.invoke(Contract.Event.SearchQueryInput(it?.toString().orEmpty())) }
            }
        )

        tabsScroller = HorizontalScrollView(context).apply {
            isHorizontalScrollBarEnabled = false
            lparams(-1, -2)
            // The tabs sit in one row inside the scroller, which scrolls when they do not fit.
            addView(LinearLayout(context).apply {
                setPadding(dp16, 0, dp16, dp10)
                FilterSection.entries.forEach { section ->
                    TabView(context).apply {
                        title = getString(section.titleResId)
                        // sections is assigned later in init, but a click can only come after
                        // init, so the pager exists by then.
                        setOnClickListener { sections.currentItem = section.ordinal }
                    }.also {
                        tabs += it
                        // Each tab is as wide as its content, with a gap after it.
                        addView(it, LayoutParams(-2, -2).apply { marginEnd = dp10 })
                    }
                }
            })
        }.also { addView(it) }

        sections = ViewPager2(context).apply {
            // A pager backed by fragments needs a view id to save and restore its pages.
            id = View.generateViewId()
            adapter = FilterSectionsAdapter(fragment)
            disableOverscroll()
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Only the tab whose index equals the new position is marked as selected.
                    tabs.forEachIndexed { index, tab -> tab.isTabSelected = index == position }
                    // The pager position is sent as is.
                    onEvent?.invoke(Contract.Event.SectionSelect(position))
                }
            })
        }.also { addView(it, LayoutParams(-1, 0, 1f)) }

        // Shares the weighted slot with the pager; render shows one of the two at a time.
        foundGasStations = RecyclerView(context).apply {
            id = View.generateViewId()
            // Hidden until render switches to search mode.
            isVisible = false
            disableOverscroll()
            layoutManager = LinearLayoutManager(context)
            // A tapped station is sent as an event.
            adapter = FoundGasStationsAdapter { onEvent?.invoke(Contract.Event.FoundGasStationSelect(it)) }
        }.also { addView(it, LayoutParams(-1, 0, 1f)) }

        controls = LinearLayout(context).apply {
            setPadding(dp16, dp10, dp16, dp16)
            // Reset and Apply split the row equally by weight.
            button(ru.cyrodor.gasstations.R.string.search_clear, ru.cyrodor.ui.R.attr.materialSecondaryDarkButton) {
                layoutParams = LayoutParams(0, -2, 1f).apply { marginEnd = dp10 }
                setOnClickListener { onEvent?.invoke(Contract.Event.ResetClick) }
            }
            button(ru.cyrodor.ui.R.string.common_apply) {
                layoutParams = LayoutParams(0, -2, 1f)
                setOnClickListener { onEvent?.invoke(Contract.Event.ApplyClick) }
            }
        }.also { addView(it, LayoutParams(-1, -2)) }
    }

    override fun render(state: Contract.State) {
        // Every mode except Search shows the tabs and the pages.
        val isSearch = state.mode == Contract.State.FilterMode.Search
        tabsScroller.isVisible = !isSearch
        sections.isVisible = !isSearch
        foundGasStations.isVisible = isSearch
        (foundGasStations.adapter as FoundGasStationsAdapter).submitList(state.gasStations)
        // The controls' visibility comes from its own flag and does not depend on the mode.
        controls.isVisible = state.isFilterControlsVisible
    }
}
