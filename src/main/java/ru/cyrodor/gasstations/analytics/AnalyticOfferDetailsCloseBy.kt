/*
 * Ways offer details get closed, each with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticOfferDetailsCloseBy(val rawValue: String) {
    BUTTON("button"),
    TIMER("timer"),
    NEXT_PAGE_CLICK("nextPageClick"),
    GESTURE("gesture")
}
