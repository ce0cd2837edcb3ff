/*
 * Shows a bonus-details panel with this month's spending against the card's levels and a hint
 * about the level the card will have next month. setData sorts the levels by discount percent and
 * passes the spending title and the formatted sum to the progress view. It then picks one of three
 * messages: keep the current level, top level already reached, or upgrade to the first level whose
 * threshold is above spending. getSpan builds both that message and the "updated in N days" line
 * as a colored title followed by an emphasized value. Clicking the progress view logs an analytics
 * event.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.style.CustomTypefaceSpan
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory
import ru.cyrodor.gasstations.ui.common.getFontUbuntuMedium

class BonusesDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Created on the first getSpan call, by family name, and reused for every title span after
     * that.
     */
    private val ubuntuRegularFont: Typeface by lazy {
        Typeface.create("ubuntu", Typeface.NORMAL)
    }

    private lateinit var progressView: BonusesProgressView
    private lateinit var nextLevelTextView: TextView
    private lateinit var updatedTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bonuses_details, this)

        progressView = findViewById(R.id.bonuses_details_progress_view)
        nextLevelTextView = findViewById(R.id.bonuses_details_nextLevel_textView)
        updatedTextView = findViewById(R.id.bonuses_details_nextLevel_days_textView)

        progressView.setOnClickListener {
            AnalyticsManager.logEvent(AnalyticEvent.BonusScaleClick)
        }
    }

    fun setData(levelsInfo: List<CardLevelInfo>, card: Card) {
        updateUi(levelsInfo, card)
    }

    private fun updateUi(levelsInfo: List<CardLevelInfo>, card: Card) {
        val currentMonthNumber = card.currentMonthNumber
        val currentMonthSpentSum = card.currentMonthSpentSum
        val currencyCode = Currency.RUB.rawValue
        // The lastOrNull and firstOrNull searches below rely on this order, so they find the right
        // level only when a higher discount also has a higher levelSum.
        val levelsInfo = levelsInfo.sortedBy { it.discountPercent }

        // DateHelper gives a nullable string resource id; with no id the month title is an empty
        // string rather than a failure.
        val monthTitle = DateHelper
            .getMonthNameInPrepositional(currentMonthNumber)
            ?.let(resources::getString) ?: ""

        val progressTitle = resources.getString(
            R.string.bonuses_details_spent_amount,
            monthTitle
        )

        val progressValue = Currency.formatted(context, currencyCode, currentMonthSpentSum)

        progressView.setData(progressTitle, progressValue, card, levelsInfo)

        // Matched by level value, so the card's level must appear in the list or the hint is
        // hidden.
        val currentLevel = levelsInfo.firstOrNull { it.level == card.level }
        // Highest level already reached by this month's spending, or the lowest level otherwise
        val nextLevel = levelsInfo.lastOrNull {
            // With thresholds 0, 10000 and 30000 and 15000 spent, this picks the 10000 level; if
            // spending is below every threshold, it falls back to the first level.
            it.levelSum <= currentMonthSpentSum
        } ?: levelsInfo.firstOrNull()

        // The text is hidden when the list is empty or the card's level is not listed, and
        // updatedTextView is then left with whatever text it had.
        if (nextLevel == null || currentLevel == null) {
            nextLevelTextView.visibility = View.GONE

        } else {
            nextLevelTextView.visibility = View.VISIBLE

            // Month numbers run 1 to 12, so December wraps to January.
            val nextMonthNumber = if (currentMonthNumber + 1 > 12) 1 else {
                currentMonthNumber + 1
            }

            val nextMonthTitle = DateHelper
                .getMonthNameInPrepositional(nextMonthNumber)
                ?.let(resources::getString) ?: ""

            val nextLevelTitle: String
            var nextLevelBonus = ""

            // Spending has not yet reached the threshold of the card's own level, so the message
            // asks the user to keep it; with a threshold of 20000 and 15000 spent, the shown
            // amount is 5000.
            if (currentLevel.levelSum > currentMonthSpentSum) {
                val levelName = resources.getString(
                    BonusesFactory.getCardLevelTitle(card.level)
                )

                nextLevelTitle = resources.getString(
                    R.string.bonuses_details_next_level_save,
                    levelName,
                    nextMonthTitle,
                    monthTitle
                )

                nextLevelBonus = Currency.formatted(
                    context,
                    currencyCode,
                    currentLevel.levelSum - currentMonthSpentSum
                )

            } else {
                // Levels are compared by value, so reaching the threshold of the highest-discount
                // level gives the "reached" message with no amount.
                nextLevelTitle = if (nextLevel.level == levelsInfo.lastOrNull()?.level) {
                    resources.getString(
                        R.string.bonuses_details_next_level_reached,
                        nextMonthTitle,
                        resources.getString(BonusesFactory.getCardLevelTitle(nextLevel.level))
                    )

                } else {
                    // The upgrade target is the lowest level still above spending; with thresholds
                    // 0, 10000 and 30000 and 15000 spent, it is the 30000 level and 15000 remains.
                    val upLevel = levelsInfo.firstOrNull {
                        it.levelSum > currentMonthSpentSum
                    }

                    // If no level is above spending, the level name and the amount both stay
                    // empty.
                    val levelName = upLevel?.let {
                        resources.getString(BonusesFactory.getCardLevelTitle(it.level))
                    } ?: ""

                    val upgradeTitle = resources.getString(
                        R.string.bonuses_details_next_level_upgrade,
                        levelName,
                        nextMonthTitle,
                        monthTitle
                    )

                    upLevel?.let {
                        nextLevelBonus = Currency.formatted(
                            context,
                            currencyCode,
                            it.levelSum - currentMonthSpentSum
                        )
                    }

                    upgradeTitle
                }
            }

            nextLevelTextView.text = getSpan(nextLevelTitle, nextLevelBonus)

            // The day count is also the plural quantity, so the pluralized word agrees with the
            // number it shows.
            val daysCount = DateHelper.daysCountForNextMonth()

            val daysTitle = resources
                .getQuantityString(R.plurals.common_days_plurals, daysCount, daysCount)

            val updatedValue = resources.getString(R.string.bonuses_updated_in_days)

            updatedTextView.text = getSpan(updatedValue, daysTitle)
        }
    }

    /**
     * The title gets the level-info color and the lazily created regular font. The value gets the
     * n600 color and, only when getFontUbuntuMedium returns a font, the medium font. Both are
     * joined with a space into a CharSequence that keeps the spans.
     */
    private fun getSpan(titleText: String, valueText: String): CharSequence {
        val titleSpan = SpannableString(titleText).apply {
            setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.bonuses_progress_level_info_sum, null)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            setSpan(
                CustomTypefaceSpan(ubuntuRegularFont),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val amountSpan = SpannableString(valueText).apply {
            setSpan(
                ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.n600, null)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            getFontUbuntuMedium(context)?.let {
                setSpan(
                    CustomTypefaceSpan(it),
                    0,
                    valueText.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

        return TextUtils.concat(titleSpan, " ", amountSpan)
    }
}
