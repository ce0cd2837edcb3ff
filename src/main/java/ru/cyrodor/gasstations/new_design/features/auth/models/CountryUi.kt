/*
 * Pairs a country code and flag URL with its phone number rules.
 */
package ru.cyrodor.gasstations.new_design.features.auth.models

data class CountryUi(
    val code: String,
    val flagUrl: String,
    val phoneNumberCharacteristics: PhoneNumberCharacteristicsUi
) {
    /**
     * Code "+7", length 11: 11 - (2 - 1) = 10.
     */
    val phoneLengthWithoutCode: Int = phoneNumberCharacteristics.length - (code.length - 1)
}
