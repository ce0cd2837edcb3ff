/*
 * Maps each bonus card level key to its localized title string resource; the when has no else
 * branch, so it must cover every key.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.Context

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.presentation.R

fun BonusCard.Level.title(context: Context): String {
    return when (key) {
        BonusCard.Level.Key.SILVER -> context.getString(R.string.bonus_card_level_silver)
        BonusCard.Level.Key.GOLD -> context.getString(R.string.bonus_card_level_gold)
        BonusCard.Level.Key.PLATINUM -> context.getString(R.string.bonus_card_level_platinum)
        BonusCard.Level.Key.VIP -> context.getString(R.string.bonus_card_level_vip)
    }
}
