/*
 * Ways the tab bar screen was closed, each with rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticTabBarCloseType(val rawValue: String) {
    TAB_BAR("tabBar"),
    GESTURE("gesture"),
    BACK("back"),
    OTHER("other")
}
