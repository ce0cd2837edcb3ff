/*
 * Shows one row of the level scale: the level's title with its discount percent, and the spending
 * threshold for that level, formatted in the level's own currency.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsPercent
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory

class BonusesProgressLevelInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var titleTextView: TextView
    private lateinit var sumTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bonuses_progress_level_info, this)

        titleTextView = findViewById(R.id.bonuses_progress_level_info_percent_textView)
        sumTextView = findViewById(R.id.bonuses_progress_level_info_sum_textView)
    }

    fun setData(cardLevelInfo: CardLevelInfo) {
        val title = resources.getString(BonusesFactory.getCardLevelTitle(cardLevelInfo.level))
        // The title and the formatted percent are joined by a single space into one label.
        val text = "$title ${cardLevelInfo.discountPercent.toStringAsPercent()}"
        titleTextView.text = text

        // The currency comes from cardLevelInfo.currencyCode, while BonusesDetailsView always
        // formats in RUB, so rows can differ from that view if the codes disagree.
        sumTextView.text = resources.getString(
            R.string.bonuses_level_discount,
            Currency.formatted(context, cardLevelInfo.currencyCode, cardLevelInfo.levelSum)
        )
    }
}
