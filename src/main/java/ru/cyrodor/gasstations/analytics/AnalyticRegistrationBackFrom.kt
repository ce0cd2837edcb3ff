/*
 * Registration steps a user went back from, with rawValue strings.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticRegistrationBackFrom(val rawValue: String) {
    PHONE("phone"),
    CODE_CONFIRM("codeConfirm"),
    CREATE_USER("createUser")
}
