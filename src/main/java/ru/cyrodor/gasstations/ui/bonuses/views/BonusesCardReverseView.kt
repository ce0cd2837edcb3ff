/*
 * Renders the back of a bonus card with its number, activation date and a block button. Tapping
 * the number copies the displayed text, shows a toast and logs an analytics event. Tapping the
 * button forwards to onBlockClicked and does nothing while that callback is null.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import java.text.SimpleDateFormat
import java.util.Locale

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.copyToClipboard

class BonusesCardReverseView constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    private lateinit var cardNumberValueTextView: TextView
    private lateinit var cardActivationDateValueTextView: TextView
    private lateinit var blockCardButton: Button

    var onBlockClicked: (() -> Unit)? = null

    init {
        inflate(context, R.layout.bonuses_card_reverse, this)

        cardNumberValueTextView = findViewById(R.id.bonuses_card_reverse_numberValue_textView)
        cardActivationDateValueTextView = findViewById(R.id.bonuses_card_reverse_activationDateValue_textView)
        blockCardButton = findViewById(R.id.bonuses_card_reverse_block_button)

        cardNumberValueTextView.setOnClickListener { copyCardNumberToClipboard() }
        blockCardButton.setOnClickListener { onBlockClicked?.invoke() }
        // RemoteConfig is read only once, at construction. INVISIBLE keeps the button's space, so
        // the layout looks the same either way.
        blockCardButton.visibility = if (RemoteConfig.bonusCardBlockEnabled) View.VISIBLE else View.INVISIBLE
    }

    fun setCard(card: Card) {
        cardNumberValueTextView.text = card.number

        val activationDate = card.activationDate
        // A missing date shows an empty string. Otherwise the date is formatted as day.month.year
        // in the device locale and the default time zone.
        cardActivationDateValueTextView.text = if (activationDate == null)
            ""
        else
            SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(activationDate)
    }

    private fun copyCardNumberToClipboard() {
        // Copies what the text view shows, so before setCard is called an empty string is copied.
        cardNumberValueTextView.text.toString().copyToClipboard(context)
        Toast.makeText(context, resources.getString(R.string.bonuses_card_number_copied_success), Toast.LENGTH_SHORT).show()
        AnalyticsManager.logEvent(AnalyticEvent.BonusCardNumberCopy)
    }
}
