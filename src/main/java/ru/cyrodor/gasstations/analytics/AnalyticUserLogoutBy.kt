/*
 * Raw analytics values saying whether a logout came from the button or from the server.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticUserLogoutBy(val rawValue: String) {
    BUTTON("button"),
    SERVER("server")
}
