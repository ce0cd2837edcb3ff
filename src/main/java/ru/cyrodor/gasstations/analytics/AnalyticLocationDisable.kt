/*
 * Features that found location disabled, each with its rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticLocationDisable(val rawValue: String) {
    ROUTE("route"),
    LOCATE_ME("locateMe"),
    NEAREST_GS("nearestGS")
}
