/*
 * Lets a cell view fill itself from a gas station element model.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

interface GasStationElementCell {
    fun configure(elementModel: GasStationElementModel)
}
