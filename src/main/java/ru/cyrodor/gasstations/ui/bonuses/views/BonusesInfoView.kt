/*
 * Shows a badge colored by card level next to the bonus amount. set stores the amount, picks the
 * badge color and formats the amount as text.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.extensions.toStringAsSum
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.ui.bonuses.BonusesFactory

class BonusesInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Other code can read the last value passed to set, but only set can change it.
     */
    var amount: Double = 0.0
        private set

    private lateinit var cardLevelView: CardView
    private lateinit var amountTextView: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.bonuses_info, this)

        cardLevelView = findViewById(R.id.bonuses_info_card_level_view)
        amountTextView = findViewById(R.id.bonuses_info_bonuses_amount_textView)
    }

    fun set(cardLevel: CardLevel, amount: Double) {
        this.amount = amount

        // VIP ignores BonusesFactory and uses the fixed n900 color; every other level takes the
        // color the factory maps to it.
        val color = if (cardLevel == CardLevel.VIP) {
            R.color.n900
        } else {
            BonusesFactory.getCardLevelColor(cardLevel)
        }

        cardLevelView.setCardBackgroundColor(ContextCompat.getColor(context, color))

        // The text comes from the stored Double through toStringAsSum, so the property and the
        // label always match.
        val amountText = amount.toStringAsSum()
        amountTextView.text = amountText
    }
}
