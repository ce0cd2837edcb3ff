/*
 * Holds a factory that builds a tab's fragment each time it is invoked.
 */
package ru.cyrodor.gasstations.new_design.features.home.models

import androidx.fragment.app.Fragment

data class TabConfig(
    val createTabFragment: () -> Fragment,
)
