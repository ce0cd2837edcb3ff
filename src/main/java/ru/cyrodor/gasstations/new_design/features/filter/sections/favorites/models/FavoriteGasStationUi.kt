/*
 * Immutable row model: id decides list identity, and number and address are displayed.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.favorites.models

data class FavoriteGasStationUi(val id: String, val number: Int, val address: String)
