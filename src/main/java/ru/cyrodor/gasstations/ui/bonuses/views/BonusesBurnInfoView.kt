/*
 * Shows a card that summarises bonus burning in one of two states: a regular layout, or a warning
 * layout that states how many bonuses will burn. init inflates the layout and finds the views, so
 * the lateinit fields are set before any method can run. setInfo switches the card background and
 * which content layout is visible. Tapping a layout calls contentClicked and logs an analytics
 * event whose type matches that layout. startLoading and stopLoading only toggle the progress bar.
 */
package ru.cyrodor.gasstations.ui.bonuses.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticBurnOpenType
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.extensions.decimalFormat

class BonusesBurnInfoView(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    // ################################################### Values ###################################################

    var contentClicked: (() -> Unit)? = null

    /**
     * Warning carries the amount that will burn. Regular carries nothing, so it is a single
     * object, and setInfo checks it by equality rather than by type.
     */
    sealed class BonusBurnViewType {
        data class Warning(val value: Double) : BonusBurnViewType()
        object Regular : BonusBurnViewType()
    }

    // ################################################### Views ###################################################

    private lateinit var cardView: CardView
    private lateinit var regularContentLayout: ConstraintLayout
    private lateinit var warningContentLayout: ConstraintLayout
    private lateinit var warningTextView: TextView
    private lateinit var progressBar: ProgressBar

    // ################################################### Init ###################################################

    init {
        inflate(context, R.layout.bonuses_burn_info, this)

        cardView = findViewById(R.id.bonuses_burn_info_card_view)
        regularContentLayout = findViewById(R.id.bonuses_burn_info_regular_content_layout)
        warningContentLayout = findViewById(R.id.bonuses_burn_info_warning_content_layout)
        warningTextView = findViewById(R.id.bonuses_burn_info_warning_textView)
        progressBar = findViewById(R.id.bonuses_burn_info_progressBar)

        // The callback runs before the event is logged. If contentClicked is unset, the event is
        // still logged.
        regularContentLayout.setOnClickListener {
            contentClicked?.invoke()
            AnalyticsManager.logEvent(
                AnalyticEvent.BonusBurnOpen(AnalyticBurnOpenType.NO_BURNINGS)
            )
        }
        warningContentLayout.setOnClickListener {
            contentClicked?.invoke()
            AnalyticsManager.logEvent(
                AnalyticEvent.BonusBurnOpen(AnalyticBurnOpenType.BURNING_SOON)
            )
        }
    }

    // ################################################### Setup ###################################################

    fun setInfo(bonusBurnViewType: BonusBurnViewType) {
        // Exactly one content layout is left visible, which decides which click listener, and so
        // which analytics type, the user can trigger.
        if (bonusBurnViewType == BonusBurnViewType.Regular) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bonuses_burn_regular_bg))
            regularContentLayout.visibility = View.VISIBLE
            warningContentLayout.visibility = View.GONE
        } else if (bonusBurnViewType is BonusBurnViewType.Warning) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.bonuses_burn_warning_bg))
            regularContentLayout.visibility = View.GONE
            warningContentLayout.visibility = View.VISIBLE

            // Example: 5.0 has no fractional part, so the plural quantity is 5; for 12.5 the
            // remainder is 0.5, so the quantity falls to the fixed value below.
            val amountDouble = bonusBurnViewType.value
            // Fractional amounts use the plural form picked for quantity 2
            val amount = if (amountDouble % 1 == 0.0) amountDouble.toInt() else 2
            // The formatter from decimalFormat renders the number shown to the user. The integer
            // amount only selects the plural form of the bonus word, so fractions still appear in
            // the text.
            val burningBonusesFormat = amountDouble.decimalFormat()

            warningTextView.text = resources.getString(
                R.string.bonuses_burn_button_warning,
                burningBonusesFormat.format(amountDouble),
                resources.getQuantityString(R.plurals.bonuses_plurals, amount)
            )
        }
    }

    /**
     * Only the progress bar is made visible; the content layouts keep their current visibility.
     */
    fun startLoading() {
        progressBar.visibility = View.VISIBLE
    }

    fun stopLoading() {
        // Visibility is written only when it actually changes, so calling stopLoading repeatedly,
        // or before startLoading, has no further effect.
        if (progressBar.visibility != View.GONE) {
            progressBar.visibility = View.GONE
        }
    }
}
