/*
 * Ways an object card gets closed, each with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticObjectCardCloseType(val rawValue: String) {
    GESTURE("gesture"),
    BUTTON("button"),
    BACK("back"),
    OTHER("other")
}
