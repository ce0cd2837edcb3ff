/*
 * An event has a name, log text and parameters, which are empty by default.
 */
package ru.cyrodor.gasstations.analytics

interface IAnalyticsEvent {

    val name: String

    val description: String

    fun mapParams(): Map<String, String> { return mapOf() }
}
