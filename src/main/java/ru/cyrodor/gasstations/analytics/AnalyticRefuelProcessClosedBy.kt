/*
 * Ways the refuel process was closed, each with rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRefuelProcessClosedBy(val rawValue: String) {
    CLOSE("close"),
    ORDER_STATE("orderState")
}
