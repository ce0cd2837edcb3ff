/*
 * Maps the login method to its analytics value; from translates each AuthMethod, SMS to SMS_CODE
 * and CALL to CALL_CODE.
 */
package ru.cyrodor.gasstations.analytics

import ru.cyrodor.gasstations.models.auth.AuthMethod

// Какая авторизация используется для входа
enum class AnalyticAuthMethod(val rawValue: String) {
  SMS_CODE("smsCode"),
  CALL_CODE("callCode");

  companion object {
    fun from(authAuthMethod: AuthMethod): AnalyticAuthMethod =
        when (authAuthMethod) {
          AuthMethod.SMS -> SMS_CODE
          AuthMethod.CALL -> CALL_CODE
        }
  }
}
