/*
 * Moshi model of the advisory update block: build, version, revision and text, all nullable, with
 * build defaulting to null.
 */
package ru.cyrodor.gasstations.new_design.data.update.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdvisoryUpdateDto(
    @Json(name = "build")val build: Int? = null,
    @Json(name = "version")val version: String?,
    @Json(name = "revision")val revision: Int?,
    @Json(name = "text")val text: String?,
)
