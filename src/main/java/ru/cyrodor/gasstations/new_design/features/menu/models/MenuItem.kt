/*
 * Describes one menu entry: its title as an Int, its destination and its title colour.
 */
package ru.cyrodor.gasstations.new_design.features.menu.models

import androidx.annotation.ColorRes
import ru.cyrodor.ui.R

data class MenuItem(
    val title: Int,
    val destination: Destination,
    @ColorRes  val titleColor: Int = R.color.black_base
)
