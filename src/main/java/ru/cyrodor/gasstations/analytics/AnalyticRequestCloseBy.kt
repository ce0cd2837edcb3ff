/*
 * Ways a request screen was closed, each with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestCloseBy(val rawValue: String) {
    BUTTON("button"),
    GESTURE("gesture")
}
