/*
 * The two tab size values reported to analytics, each with its raw string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticTabSizeState(val rawValue: String) {
    FULL("full"),
    HALF("half")
}
