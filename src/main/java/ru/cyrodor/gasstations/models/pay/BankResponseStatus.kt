/*
 * Outcome of a bank response, parsed from the JSON strings success and error.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

enum class BankResponseStatus {

    @Json(name = "success") SUCCESS,
    @Json(name = "error") ERROR
}
