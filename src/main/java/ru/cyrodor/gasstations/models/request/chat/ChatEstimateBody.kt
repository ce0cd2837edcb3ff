/*
 * Moshi request body carrying one integer, serialized under the key estimation.
 */
package ru.cyrodor.gasstations.models.request.chat

import com.squareup.moshi.Json

data class ChatEstimateBody (
    @Json (name = "estimation") val estimation: Int
)
