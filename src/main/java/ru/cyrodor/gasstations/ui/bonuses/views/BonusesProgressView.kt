/*
 * Shows how much has been spent this month as a progress line split across three card levels,
 * along with a caption and an info view for each level. Callers pass everything through setData.
 * It finds the SILVER, GOLD and PLATINUM entries and fills their views, then sets the two texts.
 * Next it reduces the card's spending to a fraction of the line with calcActivePart. Finally it
 * colours the line by the card's own level.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.min
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory
import ru.cyrodor.gasstations.ui.common.ProgressLineView

class BonusesProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * This block must stay above the findViewById properties, because Kotlin runs initializers in
     * declaration order and the child views exist only after inflation.
     */
    init {
        inflate(context, R.layout.bonuses_progress, this)
    }

    private val spentTitleTextView: TextView =
        findViewById(R.id.bonuses_progress_spent_title_textView)

    private val spentAmountTextView: TextView =
        findViewById(R.id.bonuses_progress_spent_amount_textView)

    private val progressLineView: ProgressLineView =
        findViewById(R.id.bonuses_progress_indicator_line_view)

    private val silverView: BonusesProgressLevelInfoView =
        findViewById(R.id.bonuses_progress_level_info_1)

    private val goldView: BonusesProgressLevelInfoView =
        findViewById(R.id.bonuses_progress_level_info_2)

    private val platinumView: BonusesProgressLevelInfoView =
        findViewById(R.id.bonuses_progress_level_info_3)

    /**
     * The list order of levelsInfo becomes the order of thresholds fed to calcActivePart, so it is
     * expected to be ascending by levelSum.
     */
    fun setData(
        spentTitleText: CharSequence,
        spentAmountText: CharSequence,
        card: Card,
        levelsInfo: List<CardLevelInfo>
    ) {
        // If any of the three levels is missing, the method stops there. Level views filled before
        // that point keep their new data, but the texts and the line are left unchanged.
        val silverLevelInfo = levelsInfo.find { it.level == CardLevel.SILVER } ?: return
        silverView.setData(silverLevelInfo)
        val goldLevelInfo = levelsInfo.find { it.level == CardLevel.GOLD } ?: return
        goldView.setData(goldLevelInfo)
        val platinumLevelInfo = levelsInfo.find { it.level == CardLevel.PLATINUM } ?: return
        platinumView.setData(platinumLevelInfo)

        spentTitleTextView.text = spentTitleText
        spentAmountTextView.text = spentAmountText

        val levelSums = levelsInfo.map { it.levelSum }
        val value = card.currentMonthSpentSum
        val calcActivePart = calcActivePart(levelSums, value)
        progressLineView.setProgress(calcActivePart.toFloat())
        progressLineView.setProgressColor(
            ContextCompat.getColor(context, BonusesFactory.getCardLevelColor(card.level))
        )
    }

    // Each level takes an equal share of the line; spending above the last level
    // approaches the end of the line asymptotically.
    private fun calcActivePart(levelSums: List<Double>, value: Double): Double {
        // With zero spent, the result is exactly 0, and the loop and the atan tail are skipped.
        if (value == 0.0)
            return value
        var prev = 0.0
        var activePart = 0.0
        for (levelSum in levelSums) {
            // A zero threshold is skipped but still counts in levelSums.size, so its share of the
            // line stays empty.
            if (levelSum == 0.0)
                continue
            val curMax = levelSum - prev
            // The amount reached within this level is capped at the level's width and scaled to
            // one share. For example, with thresholds 1000, 3000, 6000 and a value of 2000, the
            // first pass adds 1/3 and the second adds (1000/2000)/3 = 1/6, then breaks at 3000,
            // giving 0.5.
            activePart += min(value - prev, curMax) / curMax / levelSums.size
            if (value <= levelSum) {
                prev = levelSum
                break
            }
            prev = levelSum
        }
        // This is reached only when the value exceeds every threshold. atan(x)*2/PI lies in [0,
        // 1), so the extra amount grows with the excess but stays below one share.
        if (value > prev)
            activePart += (atan((value - prev) / 200 * PI / 180) * 2 / PI) / levelSums.size
        return activePart
    }
}
