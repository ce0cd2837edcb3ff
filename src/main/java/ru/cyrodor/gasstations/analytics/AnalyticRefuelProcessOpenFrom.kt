/*
 * Where the refuel process was opened from, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRefuelProcessOpenFrom(val rawValue: String) {
    ORDER("order"),
    MAP_ACTIVE("mapActive")
}
