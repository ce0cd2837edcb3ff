/*
 * Holds one banner as decoded from JSON; Moshi binds each property to the snake_case key in its
 * annotation.
 */
package ru.cyrodor.gasstations.new_design.data.banners.model

import com.squareup.moshi.Json

/**
 * Dates and colour remain unparsed strings; only the last five fields are nullable.
 */
data class BannerDto(
    @Json(name = "id")          val id: String,
    @Json(name = "ordinal")     val ordinal: Int,
    @Json(name = "platforms")   val platforms: List<String>,
    @Json(name = "screens")     val screens: List<String>,
    @Json(name = "bg_image_url") val bgImageUrl: String?,
    @Json(name = "bg_color")    val bgColor: String?,
    @Json(name = "target_url")  val targetUrl: String?,
    @Json(name = "start_date")  val startDate: String?,
    @Json(name = "end_date")    val endDate: String?,
)
