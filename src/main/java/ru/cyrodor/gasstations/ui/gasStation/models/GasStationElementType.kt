/*
 * Lists the kinds of element a gas station model can report.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

enum class GasStationElementType {
    NONE,
    HEADER,
    NOTIFICATION,
    FUELS,
    REQUESTS,
    GOODS,
    FEATURE,
    PHOTOS
}
