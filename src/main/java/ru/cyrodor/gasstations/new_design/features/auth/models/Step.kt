/*
 * Lists the auth stages: phone entry, SMS code, call timer and call code.
 */
package ru.cyrodor.gasstations.new_design.features.auth.models

enum class Step {
    INPUT_PHONE, INPUT_SMS_CODE, CALL_TIMER, INPUT_CALL_CODE
}
