/*
 * Pairs a possibly null list of stored connector types with an updated value.
 */
package ru.cyrodor.gasstations.new_design.data.charging

data class ConnectorTypeDict(
    val items: List<ConnectorTypeEntity>?,
    val updated: Double
)
