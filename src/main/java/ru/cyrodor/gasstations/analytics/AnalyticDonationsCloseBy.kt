/*
 * Analytics string values for closing donations by button or by gesture.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticDonationsCloseBy(val rawValue: String) {

    BUTTON("button"), GESTURE("gesture")
}
