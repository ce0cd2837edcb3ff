/*
 * Where refuel payment methods were shown from, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRefuelPaymentMethodsShowFrom(val rawValue: String) {
    MORE("more"),
    REFUEL_FINISH("refuelFinish")
}
