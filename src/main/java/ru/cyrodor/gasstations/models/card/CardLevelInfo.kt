/*
 * Stores each level's discount and threshold sum in a Room table keyed by level, so there is one
 * row per level.
 */
package ru.cyrodor.gasstations.models.card

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import ru.cyrodor.gasstations.models.Currency

@Entity(tableName = CardLevelInfo.TABLE_NAME)
data class CardLevelInfo(
    @PrimaryKey
    val level: CardLevel,
    val discountPercent: Double,
    val levelSum: Double,
    val currencyCode: String
) {
    /**
     * Room ignores this constructor and uses the primary one. The response has no currency field,
     * so rows built here are always tagged RUB.
     */
    @Ignore
    constructor(cardLevelInfo: CardLevelInfoResponse) : this(
        level = cardLevelInfo.level,
        discountPercent = cardLevelInfo.discountPercent,
        levelSum = cardLevelInfo.levelSum,
        currencyCode = Currency.RUB.rawValue
    )

    companion object {
        const val TABLE_NAME = "card_level_info"
    }
}
