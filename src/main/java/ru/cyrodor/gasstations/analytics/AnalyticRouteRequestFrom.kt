/*
 * What triggered a route request, user click or card open, with rawValue.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRouteRequestFrom(val rawValue: String) {
    USER_CLICK("userClick"),
    CARD_OPEN("cardOpen")
}
