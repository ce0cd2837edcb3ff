/*
 * Holds one search result's id, station number and address.
 */
package ru.cyrodor.gasstations.new_design.features.filter.search.models

data class FoundGasStationUi(
    val id: String,
    val number: Int,
    val address: String
)
