/*
 * Where a new request was opened from, each with rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestNewOpenFrom(val rawValue: String) {
    LIST("list"),
    OBJECT_CARD("objectCard")
}
