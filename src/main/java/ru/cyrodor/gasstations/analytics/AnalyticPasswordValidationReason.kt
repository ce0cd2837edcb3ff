/*
 * Reasons a password failed validation, each with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticPasswordValidationReason(val rawValue: String) {
    SHORT("short"),
    SIMPLE("simple")
}
