/*
 * Maps the auth CodeType to the strings reported in analytics. Because the when in from() covers
 * every CodeType constant, adding a new CodeType stops compilation until it is mapped here.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.models.auth.CodeType

enum class AnalyticAuthCodeType(val rawValue: String) {

    SMS_CODE("smsCode"),
    CALL_CODE("callCode");

    companion object {

        fun from(authCodeType: CodeType): AnalyticAuthCodeType {
            return when (authCodeType) {
                CodeType.SMS -> SMS_CODE
                CodeType.CALL -> CALL_CODE
            }
        }
    }
}
