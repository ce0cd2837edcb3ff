/*
 * Handles the first login step: it normalizes the typed phone number and, when the number is
 * acceptable, emits SuccessGetCode with that phone and the chosen auth method. validatePhone
 * strips non-digits and lets PhoneTransformType decide whether the number is kept, corrected or
 * rejected, and it logs an analytics event for each correction or rejection. Empty input and
 * rejected numbers surface as StateLoginViewModel.Error through the base state.
 */
package ru.cyrodor.gasstations.ui.auth.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.extensions.removeNonNumericCharacters
import ru.cyrodor.gasstations.models.PhoneTransformType
import ru.cyrodor.gasstations.models.auth.AuthMethod
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.ui.common.BaseViewModel

class LoginViewModel: BaseViewModel<StateLoginViewModel>(StateLoginViewModel.Default) {

    private val _phone: MutableLiveData<String> = MutableLiveData<String>()
        .also {
            // A new LiveData has no value yet, so the prefill depends only on Core.lastLogin being
            // non-empty. postValue delivers it later on the main thread.
            if (it.value.isNullOrEmpty() && Core.lastLogin.isNotEmpty())
                it.postValue(Core.lastLogin)
        }
    val phone: LiveData<String>
        get() = _phone

    /**
     * Defaults to CALL and is read when SuccessGetCode is built, so it must be set before
     * confirmPhone.
     */
    var authMethod = AuthMethod.CALL

    private fun validatePhone(phone: String): String {
        val phoneNumbersOnly = phone.removeNonNumericCharacters()
        val transformType = PhoneTransformType.validate(phoneNumbersOnly)
        var resultPhone = phoneNumbersOnly

        // When no correction is needed, the bare digits are returned.
        if (transformType == PhoneTransformType.NotChanged) return resultPhone

        when (transformType) {
            is PhoneTransformType.Fix7 -> {
                resultPhone = transformType.formattedPhone
                AnalyticsManager.logEvent(AnalyticEvent.AuthPhoneFix7)
            }
            is PhoneTransformType.Fix8 -> {
                resultPhone = transformType.formattedPhone
                AnalyticsManager.logEvent(AnalyticEvent.AuthPhoneFix8)
            }
            // An invalid length yields an empty string, which confirmPhone treats as a rejection.
            // The error is posted here, not by the caller.
            PhoneTransformType.InvalidLength -> {
                resultPhone = String()
                state.postValue(
                    StateLoginViewModel.Error(
                        ErrorMessage.Resource(
                            R.string.unauth_phone_number_incorrect
                        )
                    )
                )
                AnalyticsManager.logEvent(AnalyticEvent.AuthLoginLengthInvalid)
            }
            else -> Unit
        }

        return resultPhone
    }

    fun confirmPhone(phoneNumber: String) {
        val phoneNumbersOnly = phoneNumber.removeNonNumericCharacters()
        when {
            phoneNumber.isBlank() -> {
                state.postValue(
                    StateLoginViewModel.Error(
                        ErrorMessage.Resource(R.string.unauth_empty_fields)
                    )
                )
            }
            // Proceeds when the number needed no correction or was corrected
            else -> {
                val validatedPhone = validatePhone(phoneNumber)
                // Example: "8 (912) 345-67-89" has the digits "89123456789". If validation returns
                // those digits unchanged, the typed string is passed on. If a Fix case returns a
                // corrected number, that number is used instead. On InvalidLength the result is
                // "", and only the error already posted is emitted.
                if (validatedPhone == phoneNumbersOnly || validatedPhone.isNotEmpty()) {
                    // An uncorrected phone is passed as typed, with any formatting characters
                    // kept; a corrected phone is passed as corrected.
                    state.postValue(
                        StateLoginViewModel.SuccessGetCode(
                            phone = if (validatedPhone == phoneNumbersOnly) phoneNumber else validatedPhone,
                            authMethod = this@LoginViewModel.authMethod
                        )
                    )
                }
            }
        }
    }

}
