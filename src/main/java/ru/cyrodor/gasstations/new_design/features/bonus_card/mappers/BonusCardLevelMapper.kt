/*
 * Turns a list of bonus card levels and the user's card into segments for SegmentedProgressView,
 * each carrying fill progress, a rounded gradient background, an optional thumb and text lines.
 * map either returns one VIP segment or delegates to getDisplayableLevels, which computes each
 * level's progress from the amount spent and its place in the bar. asSegment then resolves
 * colours, corner shape and descriptions through appContext. Progress is on a 0–100 scale with -1
 * marking an unreached level, and asSegment draws a thumb for any value other than those two
 * markers.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.mappers

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity

import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.features.bonus_card.views.SegmentedProgressView
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsPercent
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.dpToPx
import ru.cyrodor.ui.common.spToPx

/**
 * Every string, colour, dimension and drawable in the segments is looked up through appContext.
 */
class BonusCardLevelMapper(
    private val appContext: Context
) : ParametrizedDataMapper<List<BonusCard.Level>, List<SegmentedProgressView.Segment>, BonusCard> {

    /**
     * @param i List<[BonusCard.Level]>
     * @param p [BonusCard]
     * @return List<[SegmentedProgressView.Segment]>
     */
    override fun map(i: List<BonusCard.Level>, p: BonusCard): List<SegmentedProgressView.Segment> {
        val userLevels = i
        val userCard = p

        // VIP users get one segment built from the card's own discount instead of the level list.
        // needToSpend is 0, and the currency comes from the first level, falling back to RUB when
        // the list is empty or that level's currency is null.
        if (userCard.level == BonusCard.Level.Key.VIP) {
            val vipLevel = BonusCard.Level(
                key = BonusCard.Level.Key.VIP,
                discount = userCard.discount,
                needToSpend = 0.0,
                currency = userLevels.firstOrNull()?.currency ?: Currency.RUB
            )

            // SOLE position rounds all four corners, since this segment fills the whole bar.
            return listOf(
                vipLevel.asSegment(
                    // Just below PROGRESS_COMPLETED, so the thumb is still drawn
                    progress = 99.9f,
                    position = BonusCardLevelPosition.SOLE
                )
            )
        }

        // The found level is only checked for presence. If the card's level is missing from the
        // list, no segments are shown at all.
        val currentLevel = userLevels.firstOrNull { it.key == userCard.level }

        currentLevel ?: return emptyList()

        // All levels are rendered in list order, not only the current one.
        return getDisplayableLevels(userCard.spent, userLevels)
    }

    private fun getDisplayableLevels(spent: Double, levels: List<BonusCard.Level>): List<SegmentedProgressView.Segment> {
        val result = ArrayList<SegmentedProgressView.Segment>(levels.size)
        // The following list element is the upper bound for the current one, so levels are
        // expected in ascending needToSpend order.
        levels.forEachIndexed { i, current ->
            val next: BonusCard.Level? = levels.getOrNull(i + 1)

            val currentToSpend = current.needToSpend
            // With spent 15000, current needToSpend 10000 and next 30000, progress is (15000 -
            // 10000) / 20000 * 100 = 25. If spent is below 10000, the level gets -1, and at 30000
            // or more it gets 100.
            val progress: Float = if (spent >= currentToSpend) {
                // The last level is measured against a fixed upper bound
                val nextToSpend: Double = next?.needToSpend
                    ?: 100000.0
                // When next and current thresholds are equal, any spent that passed the first
                // check also passes this one. The division below therefore never sees a zero
                // range.
                if (spent >= nextToSpend) {
                    PROGRESS_COMPLETED
                } else {
                    ((spent - currentToSpend) / (nextToSpend - currentToSpend) * PROGRESS_COMPLETED).toFloat()
                }
            } else {
                PROGRESS_UNAVAILABLE
            }

            // A single level becomes SOLE, because the first two checks need more than one level
            // and 1 until 0 is empty. Two levels give FIRST and LAST, and three or more put MIDDLE
            // between them.
            val position = when {
                i == 0 && levels.size > 1 -> BonusCardLevelPosition.FIRST
                i == levels.lastIndex && levels.size > 1 -> BonusCardLevelPosition.LAST
                i in 1 until levels.lastIndex -> BonusCardLevelPosition.MIDDLE
                else -> BonusCardLevelPosition.SOLE
            }

            result += current.asSegment(progress, position)
        }
        return result
    }

    /**
     * The when is exhaustive over Key, so a new key needs a branch here.
     */
    private fun BonusCard.Level.getTitle(): String {
        return when (key) {
            BonusCard.Level.Key.SILVER -> appContext.getString(R.string.bonus_card_level_silver)
            BonusCard.Level.Key.GOLD -> appContext.getString(R.string.bonus_card_level_gold)
            BonusCard.Level.Key.PLATINUM -> appContext.getString(R.string.bonus_card_level_platinum)
            BonusCard.Level.Key.VIP -> appContext.getString(R.string.bonus_card_level_vip)
        }
    }

    /**
     * VIP gets one centred 16dp line with the logo icon. Other levels get two lines: the title
     * with discount, then the spend threshold formatted in the level's currency or RUB.
     */
    private fun BonusCard.Level.getSegmentDescriptions(): List<SegmentedProgressView.Segment.Description> {
        return when (key) {
            BonusCard.Level.Key.VIP -> {
                val title = "${getTitle()} ${discount.toStringAsPercent()}"
                listOf(
                    SegmentedProgressView.Segment.Description(
                        text = title,
                        textSize = appContext.resources.getDimension(ru.cyrodor.ui.R.dimen.dp16),
                        textColor = ContextCompat.getColor(appContext, ru.cyrodor.ui.R.color.black_base),
                        gravity = Gravity.CENTER,
                        icon = ContextCompat.getDrawable(appContext, R.drawable.ic_logo),
                        iconPadding = 6f.dpToPx
                    )
                )
            }
            else -> {
                // One size is shared by both text lines so they align.
                val levelSize = 12f.spToPx

                listOf(
                    SegmentedProgressView.Segment.Description(
                        text = "${getTitle()} ${discount.toStringAsPercent()}",
                        textSize = levelSize,
                        textColor = ContextCompat.getColor(appContext, ru.cyrodor.ui.R.color.black_base)
                    ),
                    SegmentedProgressView.Segment.Description(
                        text = appContext.getString(
                            R.string.bonus_card_level_spend_sum,
                            (currency ?: Currency.RUB).formatted(
                                appContext,
                                needToSpend
                            )
                        ),
                        textSize = levelSize,
                        textColor = ContextCompat.getColor(appContext, ru.cyrodor.ui.R.color.grey_text_small)
                    )
                )
            }
        }
    }

    /**
     * @param progress In interval 0-100, or PROGRESS_UNAVAILABLE
     * @param position Position of the segment in the progress bar
     */
    private fun BonusCard.Level.asSegment(
        progress: Float,
        position: BonusCardLevelPosition
    ): SegmentedProgressView.Segment {
        // Each branch of the exhaustive when below assigns every one of these vals exactly once,
        // which the compiler enforces for all keys.
        val colorRes: Int
        val gradientRes: Int
        val thumbRes: Int
        val thumbShadowRes: Int
        val levelTextAlpha: Float
        when (key) {
            BonusCard.Level.Key.SILVER -> {
                colorRes = R.color.silver
                gradientRes = R.color.silver_gradient
                thumbRes = R.color.silver_thumb
                thumbShadowRes = R.color.silver_thumb_shadow
                levelTextAlpha = 0.4f
            }
            BonusCard.Level.Key.GOLD -> {
                colorRes = R.color.gold
                gradientRes = R.color.gold_gradient
                thumbRes = R.color.gold_thumb
                thumbShadowRes = R.color.gold_thumb_shadow
                levelTextAlpha = 0.35f
            }
            BonusCard.Level.Key.PLATINUM -> {
                colorRes = R.color.platinum
                gradientRes = R.color.platinum_gradient
                thumbRes = R.color.platinum_thumb
                thumbShadowRes = R.color.platinum_thumb_shadow
                levelTextAlpha = 0.25f
            }
            BonusCard.Level.Key.VIP -> {
                colorRes = R.color.vip
                gradientRes = R.color.vip_gradient
                thumbRes = R.color.vip_thumb
                thumbShadowRes = R.color.vip_thumb_shadow
                levelTextAlpha = 0f
            }
        }

        val levelColor = ContextCompat.getColor(appContext, colorRes)
        val levelDescriptions = getSegmentDescriptions()
        // Both unreached (-1) and completed (100) segments drop the thumb, which is why the VIP
        // segment uses 99.9.
        val thumb = if (progress != PROGRESS_UNAVAILABLE && progress != PROGRESS_COMPLETED) {
            SegmentedProgressView.Segment.Thumb(
                color = ContextCompat.getColor(appContext, thumbRes),
                shadowColor = ContextCompat.getColor(appContext, thumbShadowRes)
            )
        } else {
            null
        }

        // The horizontal gradient runs from the level colour on the left to its gradient colour on
        // the right.
        val gradient = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(
                ContextCompat.getColor(appContext, colorRes),
                ContextCompat.getColor(appContext, gradientRes)
            )
        ).apply {
            shape = GradientDrawable.RECTANGLE

            val defaultRadius = appContext.resources.getDimension(ru.cyrodor.ui.R.dimen.dp8)
            // Only the outer ends of the bar are rounded, so neighbouring segments join flush.
            // cornerRadii takes four x/y pairs clockwise from top-left.
            when (position) {
                BonusCardLevelPosition.SOLE -> {
                    cornerRadius = defaultRadius
                }
                BonusCardLevelPosition.FIRST -> {
                    cornerRadii = floatArrayOf(
                        //Top left
                        defaultRadius,
                        defaultRadius,

                        //Top right
                        0f,
                        0f,

                        //Bottom right
                        0f,
                        0f,

                        //Bottom left
                        defaultRadius,
                        defaultRadius
                    )
                }
                BonusCardLevelPosition.MIDDLE -> {
                    cornerRadius = 0f
                }
                BonusCardLevelPosition.LAST -> {
                    cornerRadii = floatArrayOf(
                        //Top left
                        0f,
                        0f,

                        //Top right
                        defaultRadius,
                        defaultRadius,

                        //Bottom right
                        defaultRadius,
                        defaultRadius,

                        //Bottom left
                        0f,
                        0f
                    )
                }
            }
        }

        // LayerDrawable draws in array order, so level_filter sits on top of the gradient.
        val layers = arrayOf(
            gradient,
            ContextCompat.getDrawable(appContext, R.drawable.level_filter)
        )

        // progressColor is the flat level colour, while progressDrawable carries the gradient and
        // filter.
        return SegmentedProgressView.Segment(
            progressColor = levelColor,
            progressDrawable = LayerDrawable(layers),
            progress = progress,
            descriptions = levelDescriptions,
            thumb = thumb
        )
    }

    /**
     * Decides which corners of a segment's background are rounded.
     */
    private enum class BonusCardLevelPosition {
        FIRST, MIDDLE, LAST, SOLE
    }

    companion object {
        /**
         * Marks a level whose threshold the user has not reached. It sits outside the 0–100 range
         * of real progress.
         */
        private const val PROGRESS_UNAVAILABLE = -1f
        private const val PROGRESS_COMPLETED = 100f
    }
}
