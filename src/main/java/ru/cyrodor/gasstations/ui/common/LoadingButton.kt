/*
 * A button drawn as a card with a text label and a progress spinner that can replace the label
 * while work runs. The constructor reads the text, text size, background tint and optional colours
 * and drawable from XML. startLoading and stopLoading flip the spinner, the label and clickability
 * together. updateBackgroundColor separately restyles the card for the enabled or disabled state.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import ru.cyrodor.gasstations.R

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private lateinit var cardView: CardView
    private lateinit var layout: RelativeLayout
    private lateinit var textView: TextView
    private lateinit var progressBar: ProgressBar

    init {
        inflate(context, R.layout.loading_button, this)
        cardView = findViewById(R.id.loading_button_cardView)
        layout = findViewById(R.id.loading_button_layout)
        textView = findViewById(R.id.loading_button_textView)
        progressBar = findViewById(R.id.loading_button_progress)
        context.obtainStyledAttributes(attributeSet, R.styleable.LoadingButton).apply {
            textView.text = getString(R.styleable.LoadingButton_loading_button_text)

            // This is 20 sp in pixels. For example, a scaledDensity of 3.0 gives 60 px, used when
            // no text size attribute is set.
            val defaultTextSizePx = (20 * context.resources.displayMetrics.scaledDensity).toInt()
            textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                getDimensionPixelSize(
                    R.styleable.LoadingButton_loading_button_text_size,
                    defaultTextSizePx
                ).toFloat()
            )
            val color = getColor(
                R.styleable.LoadingButton_loading_button_background_tint,
                ContextCompat.getColor(context, R.color.n900)
            )
            cardView.setCardBackgroundColor(color)
            // hasValue guards each optional attribute, so when it is absent the text colour,
            // spinner tint or background from the layout file is left in place, not replaced by
            // the fallback.
            if (hasValue(R.styleable.LoadingButton_loading_button_text_color)) {
                textView.setTextColor(
                    getColor(
                        R.styleable.LoadingButton_loading_button_text_color,
                        ContextCompat.getColor(context, R.color.n0)
                    )
                )
            }
            if (hasValue(R.styleable.LoadingButton_loading_button_progressBarTint)) {
                val progressColor = getColor(
                    R.styleable.LoadingButton_loading_button_progressBarTint,
                    ContextCompat.getColor(context, R.color.n0)
                )
                progressBar.indeterminateTintList = ColorStateList.valueOf(progressColor)
            }
            if (hasValue(R.styleable.LoadingButton_loading_button_background)) {
                layout.background = getDrawable(R.styleable.LoadingButton_loading_button_background)
            }
            recycle()
        }
    }

    fun startLoading() {
        progressBar.visibility = View.VISIBLE
        // INVISIBLE, unlike GONE, keeps the label's space, so the button keeps its size while the
        // spinner shows. Clickable and focusable are turned off so repeated taps are ignored
        // during loading.
        textView.visibility = View.INVISIBLE
        isClickable = false
        isFocusable = false
    }

    fun stopLoading() {
        progressBar.visibility = View.GONE
        textView.visibility = View.VISIBLE
        // Clickable and focusable are set back to true whatever they were before startLoading.
        isClickable = true
        isFocusable = true
    }

    fun updateButtonText(text: String) {
        textView.text = text
    }

    /**
     * The colour is always color1 here, which replaces any background tint read from XML. When
     * disabled, the alpha is set to 178 of 255, about 70% opacity, and isEnabled follows the flag.
     */
    fun updateBackgroundColor(enabled: Boolean) {
        @ColorInt var color = ContextCompat.getColor(context, R.color.color1)
        if (!enabled) {
            color = ColorUtils.setAlphaComponent(color, 178)
        }
        cardView.setCardBackgroundColor(color)
        isEnabled = enabled
    }
}
