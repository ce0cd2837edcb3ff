package ru.cyrodor.gasstations.models.request

import android.os.Parcelable
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * An enum class for request's status
 */
@Parcelize
enum class RequestStatusOld(val rawValue: String) : Parcelable {

    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "created") CREATED("created"),
    @Json(name = "closed") CLOSED("closed"),
    @Json(name = "processing") PROCESSING("processing");

    companion object {
        /**
         * This older set has no info_requested or solution_proposed, so from() maps those to
         * UNKNOWN. The API's JSON reads the status through it (ApiFactory).
         */
        @FromJson
        fun from(rawValue: String) = values().lastOrNull { it.rawValue == rawValue } ?: UNKNOWN
    }
}
