/*
 * Normalizes a phone number to eleven characters starting with 7 and reports how it was changed.
 * validate returns Fix7 or Fix8 carrying the rewritten number, NotChanged when the input is kept,
 * or InvalidLength when the result is not phoneLength long.
 */
package ru.cyrodor.gasstations.models

sealed class PhoneTransformType {

    data class Fix7(val formattedPhone: String) : PhoneTransformType()
    data class Fix8(val formattedPhone: String) : PhoneTransformType()
    data object NotChanged : PhoneTransformType()
    object InvalidLength : PhoneTransformType()

    companion object {
        const val phoneLength = 11
        fun validate(phoneNumber: String): PhoneTransformType {
            var result: PhoneTransformType = NotChanged
            var newPhone = phoneNumber

            // The length is checked before first(), so an empty input never reaches first() and
            // falls through to InvalidLength.
            if (phoneNumber.length == phoneLength - 1 && newPhone.first() != '8' && newPhone.first() != '7') {
                newPhone = "7$newPhone"
                result = Fix7(newPhone)
            } else if (newPhone.length == phoneLength && newPhone.first() == '8') {
                newPhone = "7${newPhone.substring(1)}"
                result = Fix8(newPhone)
            }

            // A ten-character number starting with 7 or 8 is not rewritten and so also ends as
            // InvalidLength.
            return if (newPhone.length != phoneLength) InvalidLength else result
        }
    }
}
