/*
 * Object card display states, full or half, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticObjectCardState(val rawValue: String) {
    FULL("full"),
    HALF("half")
}
