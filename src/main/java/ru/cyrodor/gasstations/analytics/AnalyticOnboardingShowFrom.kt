/*
 * Where onboarding was shown from, each with a rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticOnboardingShowFrom(val rawValue: String) {
    INITIAL("initial"),
    MORE("more")
}
