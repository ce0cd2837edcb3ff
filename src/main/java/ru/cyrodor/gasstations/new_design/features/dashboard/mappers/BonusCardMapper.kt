/*
 * Builds the dashboard's bonus card display model from a domain card and a QR code string. The
 * balance is always formatted, and isActive then picks one of two status branches. An active card
 * gets the QR content, a coloured level-and-discount caption and a level icon, which is a drawable
 * resource for VIP and a generated two-layer bar for any other level. An inactive card gets its
 * status title, a lock icon and colours chosen by whether the status key is BLOCKED. Every string,
 * colour and drawable is resolved through the held context on each call.
 */
package ru.cyrodor.gasstations.new_design.features.dashboard.mappers

import android.content.Context
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity

import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.dashboard.models.BonusCardUi
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.applySpanToFraction
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsPercent
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.presentation.R as PresentationR
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.dpToPx

class BonusCardMapper(private val appContext: Context) : ParametrizedDataMapper<BonusCard, BonusCardUi, String> {

    /**
     * parameter is used only as the QR code content, and only when the card is active; inactive
     * cards ignore it.
     */
    override fun map(typeIn: BonusCard, parameter: String): BonusCardUi {
        return with(typeIn) {
            BonusCardUi(
                bonuses = getDisplayableBonuses(bonuses),
                status = if (isActive) {
                    BonusCardUi.Status.ActiveCard(
                        qrCode = BonusCardUi.QrCode.Content(code = parameter),
                        levelTitleWithDiscount = getDisplayableLevelTitleWithDiscount(level, discount),
                        levelIcon = getLevelIcon(level, spent)
                    )
                } else {
                    BonusCardUi.Status.InactiveCard(
                        statusTitle = status.title,
                        statusTitleColor = if (status.key == BonusCard.Status.Key.BLOCKED) R.color.red_base else R.color.black_base,
                        statusIcon = ContextCompat.getDrawable(appContext, PresentationR.drawable.ic_lock),
                        statusIconTint = if (status.key == BonusCard.Status.Key.BLOCKED) R.color.red_base else R.color.grey_text_large
                    )
                }
            )
        }
    }

    /**
     * Formats the balance with toStringAsSum, then passes the grey_text_large colour to
     * applySpanToFraction for the resulting text.
     */
    private fun getDisplayableBonuses(bonuses: Double): CharSequence {
        return bonuses.toStringAsSum().applySpanToFraction(
            color = ContextCompat.getColor(appContext, R.color.grey_text_large),
        )
    }

    /**
     * Builds the caption as the level title, a space, then the percent text. A null level or any
     * key not listed below gives an empty title, so the caption then starts with the space
     * followed by the percent.
     */
    private fun getDisplayableLevelTitleWithDiscount(level: BonusCard.Level.Key?, discount: Double): CharSequence {
        val levelTitleWithDiscount = buildString {
            append(
                when (level) {
                    BonusCard.Level.Key.SILVER ->
                        appContext.getString(PresentationR.string.bonus_card_level_silver)
                    BonusCard.Level.Key.GOLD ->
                        appContext.getString(PresentationR.string.bonus_card_level_gold)
                    BonusCard.Level.Key.PLATINUM ->
                        appContext.getString(PresentationR.string.bonus_card_level_platinum)
                    BonusCard.Level.Key.VIP ->
                        appContext.getString(PresentationR.string.bonus_card_level_vip)
                    else ->
                        ""
                }
            )
            append(" ")
            append(discount.toStringAsPercent())
        }

        // One span covers the whole caption, so the entire text takes a single colour: black for
        // VIP and grey_text_small for every other level, null included.
        val highlightedTextColor = ContextCompat.getColor(
            appContext,
            if (level == BonusCard.Level.Key.VIP) R.color.black_base else R.color.grey_text_small
        )

        return SpannableString(levelTitleWithDiscount).apply {
            setSpan(
                ForegroundColorSpan(highlightedTextColor),
                0,
                levelTitleWithDiscount.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    private fun getLevelIcon(level: BonusCard.Level.Key?, spent: Double): Drawable? {
        return if (level == BonusCard.Level.Key.VIP) {
            ContextCompat.getDrawable(appContext, PresentationR.drawable.ic_logo)
        } else {
            generateLevelIcon(spent)
        }
    }

    /**
     * Both rectangles share the same 39 by 9 dp size and corner radius, so the two layers line up
     * exactly.
     */
    private fun generateLevelIcon(spent: Double): Drawable {
        val backgroundShape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColorStateList(appContext, R.color.grey_base))
            cornerRadius = 15f.dpToPx
            setSize(39f.dpToPx.toInt(), 9f.dpToPx.toInt())
        }

        val progressShape = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColorStateList(appContext, R.color.grey_base_half))
            cornerRadius = 15f.dpToPx
            setSize(39f.dpToPx.toInt(), 9f.dpToPx.toInt())
        }

        // The clip keeps only the start-side share of backgroundShape that matches its level,
        // cutting horizontally; the rest of the bar shows progressShape beneath.
        val foregroundShape = ClipDrawable(backgroundShape, Gravity.START, ClipDrawable.HORIZONTAL)

        // Always shown half filled (the maximum clip level is 10000)
        foregroundShape.level = 5000

        // LayerDrawable draws in array order, so progressShape is the bottom layer and the clipped
        // shape sits on top.
        return LayerDrawable(arrayOf<Drawable>(progressShape, foregroundShape))
    }
}
