/*
 * Carries one level's discount percent and level sum as decoded from JSON, before conversion into
 * CardLevelInfo.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json

data class CardLevelInfoResponse(
    val level: CardLevel,
    @Json(name = "discount_percent")
    val discountPercent: Double,
    @Json(name = "level_sum")
    val levelSum: Double
)
