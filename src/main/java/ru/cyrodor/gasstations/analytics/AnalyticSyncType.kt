/*
 * Kinds of data synchronisation, each paired with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticSyncType(val rawValue: String) {
    GAS_STATION("gasStation"),
    PAY_CONFIG("payConfig"),
    SPRING("spring")
}
