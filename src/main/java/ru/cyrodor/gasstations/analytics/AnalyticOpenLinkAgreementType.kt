/*
 * Agreement document kinds opened by link, each with rawValue string.
 */
package ru.cyrodor.gasstations.analytics

enum class AnalyticOpenLinkAgreementType(val rawValue: String) {
    LICENSE("license"),
    PRIVACY("privacy"),
    PERSONAL_DATA("personalData"),
    ADVERTISING("advertising")
}
