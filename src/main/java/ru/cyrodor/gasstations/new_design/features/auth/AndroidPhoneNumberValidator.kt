/*
 * Accepts a number only if Android treats it as a global phone number and, when length is nonzero,
 * it has exactly that many characters.
 */
package ru.cyrodor.gasstations.new_design.features.auth

import android.telephony.PhoneNumberUtils
import ru.cyrodor.gasstations.new_design.domain.auth.PhoneNumberValidator

class AndroidPhoneNumberValidator : PhoneNumberValidator {

    override fun isValid(number: String, length: Int) = PhoneNumberUtils.isGlobalPhoneNumber(number) && (length == 0 || number.length == length)

}
