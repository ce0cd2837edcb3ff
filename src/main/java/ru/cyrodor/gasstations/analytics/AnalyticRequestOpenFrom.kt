/*
 * Where a request was opened from; the list is the only case.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRequestOpenFrom(val rawValue: String) {
    LIST("list")
}
