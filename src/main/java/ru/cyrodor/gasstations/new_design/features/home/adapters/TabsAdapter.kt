/*
 * Supplies ViewPager2 with one page per Tab entry in enum order and creates each page's fragment
 * from that entry. A position outside the entries throws IllegalArgumentException.
 */
package ru.cyrodor.gasstations.new_design.features.home.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.cyrodor.gasstations.new_design.features.home.models.Tab

class TabsAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {
    override fun getItemCount() = Tab.entries.size

    override fun createFragment(position: Int): Fragment
        = Tab.entries.getOrNull(position)?.create()
            ?: throw IllegalArgumentException("Wrong position: $position")
}
