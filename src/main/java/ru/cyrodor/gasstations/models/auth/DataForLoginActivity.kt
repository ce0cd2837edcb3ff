/*
 * Carries the phone, auth method name and analytics source needed to open login.
 */
package ru.cyrodor.gasstations.models.auth

import ru.cyrodor.gasstations.analytics.AnalyticAuthFrom

data class DataForLoginActivity(
    val phone: String?,
    val authMethod: String?,
    val authFrom: AnalyticAuthFrom?,
    val marketingAgreement: Boolean = false
)
