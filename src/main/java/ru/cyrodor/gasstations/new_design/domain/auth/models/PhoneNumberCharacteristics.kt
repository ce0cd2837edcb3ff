/*
 * Gives a country's phone number length, defaulting to 0, and an optional mask.
 */
package ru.cyrodor.gasstations.new_design.domain.auth.models

class PhoneNumberCharacteristics(
    val length: Int = 0,
    val mask: String?
)
