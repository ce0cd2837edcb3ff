/*
 * Lists request statuses with their JSON names and maps a raw string back to a status, falling
 * back to UNKNOWN.
 */
package ru.cyrodor.gasstations.models.request

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * An enum class for request's status
 */
@Parcelize
enum class RequestStatus(val rawValue: String) : Parcelable {

    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "created") CREATED("created"),
    @Json(name = "closed") CLOSED("closed"),
    @Json(name = "processing") PROCESSING("processing"),
    @Json(name = "info_requested") INFO_REQUESTED("info_requested"),
    @Json(name = "solution_proposed") SOLUTION_PROPOSED("solution_proposed");

    companion object {
        /**
         * The raw values are distinct, so at most one can match; an unlisted string such as
         * "reopened" yields UNKNOWN.
         */
        fun from(rawValue: String) = values().lastOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
