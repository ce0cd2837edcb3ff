package ru.cyrodor.gasstations.network.models

import com.squareup.moshi.Json

/** Statuses of response to the API request. */
enum class ServerResponseStatus {
    /**
     * The wire values are lowercase. Renaming the constants keeps parsing intact, but changing
     * these names does not.
     */
    @Json(name = "success")
    SUCCESS,

    @Json(name = "fail")
    FAILURE,
}
