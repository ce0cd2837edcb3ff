/*
 * Inflates timer_with_resend_button and switches it between three looks: a countdown text, a
 * disabled card with a spinning progress bar while loading, and an enabled card that acts as the
 * resend button. The text and the card are never visible together. The caller picks the look by
 * calling showTimer, showLoading or showButton, and supplies the card's click handler through
 * setCustomClickListener.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class TimerWithResendButton(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val textView: TextView
    private val cardView: CardView
    private val progressBar: ProgressBar
    /**
     * Format resource that showTimer fills with the given time text.
     */
    private var timerStringID: Int = R.string.resend_code_timer_time

    init {
        inflate(context, R.layout.timer_with_resend_button, this)
        textView = findViewById(R.id.timer_with_resend_button_textView)
        cardView = findViewById(R.id.timer_with_resend_button_cardView)
        progressBar = findViewById(R.id.timer_with_resend_button__progressBar)
    }

    fun setCustomClickListener(clickListener: OnClickListener) {
        cardView.setOnClickListener(clickListener)
    }

    fun showLoading() {
        textView.visibility = View.GONE
        cardView.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        // Disabled so that taps during loading do not fire the click handler again.
        cardView.isEnabled = false
    }

    fun showTimer(time: String) {
        textView.visibility = View.VISIBLE
        // The card is hidden here but left in its current enabled state; showButton re-enables it.
        cardView.visibility = View.GONE
        progressBar.visibility = View.GONE
        textView.text = resources.getString(timerStringID, time)
    }

    fun showButton() {
        textView.visibility = View.GONE
        progressBar.visibility = View.GONE
        cardView.visibility = View.VISIBLE
        cardView.isEnabled = true
    }
}
