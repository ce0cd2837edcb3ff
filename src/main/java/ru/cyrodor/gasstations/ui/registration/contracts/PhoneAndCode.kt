/*
 * Parcelable pair of phone number and validation code, passable as an intent extra.
 */
package ru.cyrodor.gasstations.ui.registration.contracts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhoneAndCode(
    val phone: String,
    val validationCode: String,
) : Parcelable
