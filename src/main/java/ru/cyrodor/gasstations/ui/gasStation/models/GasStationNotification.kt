/*
 * Notification element carrying a date as a Double; its type is NOTIFICATION.
 */
package ru.cyrodor.gasstations.ui.gasStation.models

data class GasStationNotification(
    val date: Double
) : GasStationElementModel {
    override val type: GasStationElementType
        get() = GasStationElementType.NOTIFICATION
}
