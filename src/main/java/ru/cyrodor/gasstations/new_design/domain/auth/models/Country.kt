/*
 * Describes a country by code, flag URL and phone number rules; every field may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.models

class Country(
    val code: String?,
    val flagUrl: String?,
    val phoneNumberCharacteristics: PhoneNumberCharacteristics?
)
