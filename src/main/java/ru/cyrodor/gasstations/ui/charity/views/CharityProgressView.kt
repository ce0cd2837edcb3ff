/*
 * Shows a fundraising progress summary: the collected sum, a progress line, two
 * CharityProgressInfoView rows for the required sum and the days left, and a completion icon. The
 * line's background color is read from XML when the view is inflated. Everything else is filled by
 * set, which formats both amounts in RUB through Currency.formatted and turns their ratio into the
 * line's fill.
 */
package ru.cyrodor.gasstations.ui.charity.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import kotlin.math.min

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.ui.common.ProgressLineView

class CharityProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val collectedAmountTextView: TextView
    private val progressLineView: ProgressLineView
    private val requiredAmountView: CharityProgressInfoView
    private val daysLeftView: CharityProgressInfoView
    private val completedImageView: ImageView

    init {
        inflate(context, R.layout.charity_progress, this)

        collectedAmountTextView = findViewById(R.id.charity_progress_collected_amount_textView)
        progressLineView = findViewById(R.id.charity_progress_indicator_line_view)
        requiredAmountView = findViewById(R.id.charity_progress_total_sum_info)
        daysLeftView = findViewById(R.id.charity_progress_days_left_info)
        completedImageView = findViewById(R.id.charity_progress_completed_imageView)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CharityProgressView)

        // Falls back to color2_3 when the XML does not set charity_indicator_background.
        progressLineView.setCardBackgroundColor(
            typedArray.getColor(
                R.styleable.CharityProgressView_charity_indicator_background,
                ContextCompat.getColor(context, R.color.color2_3)
            )
        )

        typedArray.recycle()
    }

    fun set(isCollected: Boolean, collectedAmount: Double, requiredAmount: Double, daysLeft: Int?) {
        // The icon follows isCollected alone, not a comparison of collectedAmount with
        // requiredAmount.
        completedImageView.visibility = if (isCollected) View.VISIBLE else View.GONE

        collectedAmountTextView.text = Currency.formatted(context, Currency.RUB.rawValue, collectedAmount)
        requiredAmountView.setSecondaryText(
            Currency.formatted(context, Currency.RUB.rawValue, requiredAmount)
        )
        // A null daysLeft clears the days-left value instead of showing text.
        daysLeftView.setSecondaryText(daysLeft?.toString())

        val activePart = calcActivePart(requiredAmount, collectedAmount)

        progressLineView.setProgress(activePart.toFloat())
    }

    /**
     * Returns the filled fraction capped at 1.0: 2500 of 10000 gives 0.25, and 15000 of 10000
     * gives 1.0. A zero requiredAmount returns 0.0 at once instead of dividing by it.
     */
    private fun calcActivePart(requiredAmount: Double, collectedAmount: Double): Double =
        if (requiredAmount == 0.0) requiredAmount else min(collectedAmount / requiredAmount, 1.0)

}
