/*
 * Supplies a ViewPager2 with one fragment page per FilterSection entry, matching each page
 * position against an entry's ordinal, so the enum's declaration order is the page order.
 */
package ru.cyrodor.gasstations.new_design.features.filter.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.cyrodor.gasstations.new_design.features.filter.models.FilterSection
import ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.FilterFavoritesFragment
import ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.FilterFuelSectionFragment
import ru.cyrodor.gasstations.new_design.features.filter.sections.history.FilterSearchHistoryFragment
import ru.cyrodor.gasstations.new_design.features.filter.sections.services.FilterServicesFragment

class FilterSectionsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * There are four pages now, and adding an enum entry without a matching branch below makes
     * that position throw.
     */
    override fun getItemCount(): Int = FilterSection.entries.size

    /**
     * With FUEL, HISTORY, FAVORITES, SERVICES declared in that order, position 2 builds the
     * favorites page and position 3 the services page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            FilterSection.FUEL.ordinal -> FilterFuelSectionFragment()
            FilterSection.HISTORY.ordinal -> FilterSearchHistoryFragment()
            FilterSection.SERVICES.ordinal -> FilterServicesFragment()
            FilterSection.FAVORITES.ordinal -> FilterFavoritesFragment()
            else -> throw IllegalArgumentException("Unsupported position $position")
        }
    }
}
