/*
 * Maps the tab types of the main map tab layout to the strings sent with analytics events, so each
 * tab is reported under a short name.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.ui.map.MainTabLayout.TabType

enum class AnalyticTabBarType(val rawValue: String) {
    FILTER("filter"),
    BONUS("bonus"),
    QRCODE("qr"),
    OFFER("offer"),
    MORE("more");

    companion object {

        fun from(tabType: TabType): AnalyticTabBarType? {
            return when(tabType) {
                // Null marks the one tab type that has no analytics counterpart.
                TabType.UNKNOWN -> null
                TabType.SEARCH -> FILTER
                TabType.BONUSES -> BONUS
                TabType.QRCODE -> QRCODE
                TabType.OFFERS -> OFFER
                TabType.OTHER -> MORE
            }
        }
    }
}
