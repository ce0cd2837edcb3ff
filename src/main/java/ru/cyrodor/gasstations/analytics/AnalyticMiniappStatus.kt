/*
 * Two outcome values, each holding its lowercase string in rawValue.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticMiniappStatus(val rawValue: String) {
    SUCCESS("success"),
    ERROR("error")
}
