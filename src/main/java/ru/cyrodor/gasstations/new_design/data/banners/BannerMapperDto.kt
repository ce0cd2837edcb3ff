package ru.cyrodor.gasstations.new_design.data.banners

import android.graphics.Color

import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.new_design.data.banners.model.BannerDto
import ru.cyrodor.gasstations.new_design.data.banners.model.BannerResponseDto
import ru.cyrodor.gasstations.new_design.domain.banners.model.Banner
import ru.cyrodor.gasstations.new_design.domain.banners.model.BannerConfig
import ru.cyrodor.gasstations.new_design.domain.banners.model.Screen

/**
 * A missing duration defaults to 5 seconds; a null banner list maps to an empty one.
 */
fun BannerResponseDto.toDomain(): BannerConfig {
    return BannerConfig(
        displayDurationSec = (this.displayDurationSec ?: 5).toLong(),
        aspectRatio = aspectRatio,
        banners = (this.banners ?: emptyList()).map { it.toDomain() }
    )
}

/**
 * Optional fields stay null, and dates are parsed only when present.
 */
fun BannerDto.toDomain(): Banner {
    return Banner(
        id = id,
        ordinal = ordinal,
        screens = screens.map { it.toScreenDomain() },
        bgImageUrl = bgImageUrl,
        bgColor = try {
            // A colour string that parseColor rejects becomes null instead of aborting the whole
            // mapping.
            bgColor?.let { Color.parseColor(it) }
        } catch (e: IllegalArgumentException) {
            null
        },
        targetUrl = targetUrl,
        startDate = startDate?.let(DateHelper::dateFromISO),
        endDate = endDate?.let(DateHelper::dateFromISO)
    )
}

fun String.toScreenDomain(): Screen {
    // Matching ignores case: "refuel_sum" maps to REFUEL_SUM, while an unrecognised name maps to
    // UNKNOWN rather than failing.
    return when (this.uppercase()) {
        "REFUEL_FUEL_TYPES" -> Screen.REFUEL_FUEL_TYPES
        "REFUEL_COLUMNS" -> Screen.REFUEL_COLUMNS
        "REFUEL_SUM" -> Screen.REFUEL_SUM
        "REFUEL_SUCCESS" -> Screen.REFUEL_SUCCESS
        "REFUEL_PAY_SUCCESS" -> Screen.REFUEL_PAY_SUCCESS
        "REFUEL_PAY_SUCCESS_SBP" -> Screen.REFUEL_PAY_SUCCESS_SBP
        else -> Screen.UNKNOWN
    }
}
