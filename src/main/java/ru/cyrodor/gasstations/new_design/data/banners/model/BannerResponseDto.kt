/*
 * Wraps the banner list response; banners and display duration may be absent, but aspect ratio is
 * required.
 */
package ru.cyrodor.gasstations.new_design.data.banners.model

import com.squareup.moshi.Json

data class BannerResponseDto(
    @Json(name = "display_duration_sec") val displayDurationSec: Int?,
    @Json(name = "aspect_ratio")         val aspectRatio: Float,
    @Json(name = "banners")              val banners: List<BannerDto>?,
)
