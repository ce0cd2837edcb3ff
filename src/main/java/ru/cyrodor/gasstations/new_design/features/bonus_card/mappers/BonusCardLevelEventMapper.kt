/*
 * Turns an optional domain level event into a UI model with a localized message. map passes null
 * through and otherwise picks one of three builders by event subtype. Keep and Upgrade fill a
 * string resource with the formatted spend, the level title and a lowercase month name, then make
 * the spend amount bold and black in a SpannableString. Reach fills a different resource with the
 * month and title, adds no styling, and is the only case that can flag the platinum level.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.mappers

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard.Level.Key
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCardEvent
import ru.cyrodor.gasstations.new_design.features.bonus_card.models.BonusCardLevelEventUi
import ru.cyrodor.gasstations.new_design.features.common.date.MonthFormatter
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.presentation.R

internal class BonusCardLevelEventMapper(
    private val appContext: Context,
) : Mapper<BonusCardEvent.Level?, BonusCardLevelEventUi?> {

    override fun map(i: BonusCardEvent.Level?): BonusCardLevelEventUi? {
        return i?.let { getLevelEvent(it) }
    }

    /**
     * This when has no else branch, so it compiles only while its three cases cover every
     * BonusCardEvent.Level subtype; a new subtype forces a new builder here.
     */
    private fun getLevelEvent(event: BonusCardEvent.Level) = when (event) {
        is BonusCardEvent.Level.Keep -> getKeepLevelEvent(event)
        is BonusCardEvent.Level.Upgrade -> getUpgradeLevelEvent(event)
        is BonusCardEvent.Level.Reach -> getReachLevelEvent(event)
    }

    private fun getTitle(level: BonusCard.Level): String {
        // The same exhaustiveness rule applies here: each Key value needs its own string resource
        // branch.
        return when (level.key) {
            Key.SILVER -> appContext.getString(R.string.bonus_card_level_silver)
            Key.GOLD -> appContext.getString(R.string.bonus_card_level_gold)
            Key.PLATINUM -> appContext.getString(R.string.bonus_card_level_platinum)
            Key.VIP -> appContext.getString(R.string.bonus_card_level_vip)
        }
    }

    private fun getKeepLevelEvent(
        event: BonusCardEvent.Level.Keep,
    ): BonusCardLevelEventUi {
        // A level without a currency is formatted as RUB, and the resulting text is also the
        // search key for the styled range below.
        val spend = (event.level.currency ?: Currency.RUB).formatted(appContext, event.spend)

        // A missing month becomes an empty string, so the month placeholder is filled with
        // nothing.
        val month = event.month?.let {
            MonthFormatter.getMonthName(appContext, it, true).lowercase()
        } ?: ""

        // The argument order is spend, title, month, while Reach passes month, then title.
        val text = appContext.getString(
            R.string.bonus_card_level_event_keep,
            spend,
            getTitle(event.level),
            month
        )

        // The spend amount is shown in bold black inside the message
        val start = text.indexOf(spend)
        // indexOf takes the first occurrence, so styling relies on the formatted spend appearing
        // verbatim in the text. A spend found at index 12 with length 7 gives the range 12 to 19,
        // with the end exclusive.
        val end = start + spend.length

        val textWithSpans = SpannableString(text)
        textWithSpans.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textWithSpans.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(appContext, ru.cyrodor.ui.R.color.black_base)
            ), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return BonusCardLevelEventUi(
            textWithSpans,
            isPlatinumLevelReached = false
        )
    }

    private fun getUpgradeLevelEvent(
        event: BonusCardEvent.Level.Upgrade,
    ): BonusCardLevelEventUi {
        // Same steps as Keep, differing only in the string resource used.
        val spend = (event.level.currency ?: Currency.RUB).formatted(appContext, event.spend)
        val month = event.month?.let {
            MonthFormatter.getMonthName(appContext, it, true).lowercase()
        } ?: ""

        val text = appContext.getString(
            R.string.bonus_card_level_event_upgrade,
            spend,
            getTitle(event.level),
            month
        )

        val start = text.indexOf(spend)
        val end = start + spend.length

        val textWithSpans = SpannableString(text)
        textWithSpans.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        textWithSpans.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(appContext, ru.cyrodor.ui.R.color.black_base)
            ), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )

        return BonusCardLevelEventUi(
            description = textWithSpans,
            isPlatinumLevelReached = false,
        )
    }

    private fun getReachLevelEvent(
        event: BonusCardEvent.Level.Reach,
    ): BonusCardLevelEventUi {
        val month = event.month?.let {
            MonthFormatter.getMonthName(appContext, it, true).lowercase()
        } ?: ""

        // Reach has no spend, so the text is passed on as a plain String without spans.
        val text = appContext.getString(
            R.string.bonus_card_level_event_reached,
            month,
            getTitle(event.level)
        )

        return BonusCardLevelEventUi(
            description = text,
            isPlatinumLevelReached = event.level.key == Key.PLATINUM,
        )
    }

}
