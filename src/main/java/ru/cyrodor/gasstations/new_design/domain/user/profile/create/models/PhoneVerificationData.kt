/*
 * Pairs a phone number with its verification code as one value.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile.create.models

data class PhoneVerificationData(val phone: String, val code: String)
