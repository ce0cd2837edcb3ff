/*
 * Lists the four states a charging connector can be in.
 */
package ru.cyrodor.gasstations.new_design.domain.charging.models

enum class ConnectorStatus { FREE, BUSY, RESERVED, UNAVAILABLE }
