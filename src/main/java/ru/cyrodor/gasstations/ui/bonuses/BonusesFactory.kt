/*
 * Maps a bonus card level to its colour and title resources.
 */
package ru.cyrodor.gasstations.ui.bonuses

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.card.CardLevel

/**
 * Colour and title of each bonus card level, as the card face shows them.
 */
object BonusesFactory {

    @ColorRes
    fun getCardLevelColor(cardLevel: CardLevel?): Int = when (cardLevel) {
        CardLevel.SILVER -> R.color.bonuses_silver
        CardLevel.GOLD -> R.color.bonuses_gold
        CardLevel.PLATINUM -> R.color.black
        CardLevel.VIP -> R.color.bonuses_vip
        else -> R.color.n0
    }

    @StringRes
    fun getCardLevelTitle(cardLevel: CardLevel): Int = when (cardLevel) {
        CardLevel.SILVER -> R.string.bonuses_level_silver
        CardLevel.GOLD -> R.string.bonuses_level_gold
        CardLevel.PLATINUM -> R.string.bonuses_level_platinum
        CardLevel.VIP -> R.string.bonuses_level_vip
        CardLevel.UNKNOWN -> R.string.bonuses_level_discount
    }
}
