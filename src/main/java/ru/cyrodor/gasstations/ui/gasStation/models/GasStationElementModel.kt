/*
 * Base for gas station screen elements, each reporting its element type.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

interface GasStationElementModel {
    val type: GasStationElementType
}
