/*
 * Holds a phone number's length and mask, set to 0 and empty by CountryMapper when missing.
 */
package ru.cyrodor.gasstations.new_design.features.auth.models

class PhoneNumberCharacteristicsUi(
    val length: Int,
    val mask: String
)
