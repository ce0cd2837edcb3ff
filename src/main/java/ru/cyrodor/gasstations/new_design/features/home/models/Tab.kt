/*
 * Maps each tab to the fragment it shows, and create builds a new fragment instance on every call.
 */
package ru.cyrodor.gasstations.new_design.features.home.models

import androidx.fragment.app.Fragment
import ru.cyrodor.gasstations.new_design.features.dashboard.DashboardFragment
import ru.cyrodor.gasstations.new_design.features.map.MapFragment

enum class Tab {
    DASHBOARD, MAP;

    fun create(): Fragment = when (this) {
        MAP -> MapFragment()
        DASHBOARD -> DashboardFragment()
    }
}
