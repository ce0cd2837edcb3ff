/*
 * Body carrying a push identifier under the JSON key push_id.
 */
package ru.cyrodor.gasstations.network.services

import com.squareup.moshi.Json

data class PushIdBody(
    @Json(name = "push_id")
    val pushId: String
)
