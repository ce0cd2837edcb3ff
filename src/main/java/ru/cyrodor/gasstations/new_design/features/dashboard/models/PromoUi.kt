/*
 * Holds a promotion's id and title, with an image link defaulting to null.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.models

data class PromoUi(
    val id: Int,
    val title : String,
    val imgUrl: String? =null
)
