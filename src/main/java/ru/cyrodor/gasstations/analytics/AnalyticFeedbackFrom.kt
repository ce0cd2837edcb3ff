/*
 * Two feedback sources, each mapped to a lowercase string in rawValue.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticFeedbackFrom(val rawValue: String) {
    MORE("more"),
    INSTRUCTION("instruction")
}
