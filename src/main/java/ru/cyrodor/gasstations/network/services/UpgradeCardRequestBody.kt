/*
 * Body for the card issue request; all four fields are required strings.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class UpgradeCardRequestBody(
    @Json(name = "full_name") val fullName: String,
    val phone: String,
    val city: String,
    val email: String
)
