/*
 * Sources of an agreement link; the string is held in by, not rawValue.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticOpenLinkAgreementFrom(val by: String) {
    MORE("more"),
    AUTH("auth")
}
