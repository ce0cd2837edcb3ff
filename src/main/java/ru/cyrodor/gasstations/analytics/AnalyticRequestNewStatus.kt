/*
 * Same success and error strings as AnalyticMiniappStatus, but a separate type.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestNewStatus(val rawValue: String) {
    SUCCESS("success"),
    ERROR("error")
}
