/*
 * Lets a screen ask its host to show a station's details.
 */
package ru.cyrodor.gasstations.new_design.features.filter

interface FilterHost {
    fun showGasStationDetails(id: String)
}
