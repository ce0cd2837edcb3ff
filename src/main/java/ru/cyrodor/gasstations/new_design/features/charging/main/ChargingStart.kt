/*
 * Selects which screen the charging flow graph starts on.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

enum class ChargingStart { ConnectorList, Progress }
