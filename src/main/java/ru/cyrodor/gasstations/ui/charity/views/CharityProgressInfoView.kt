/*
 * Shows a labeled info row: it inflates a two-text layout, sets the primary text once from the
 * charity_progress_info_primary_text XML attribute, and afterwards lets callers change only the
 * secondary text through setSecondaryText.
 */
package ru.cyrodor.gasstations.ui.charity.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.cyrodor.gasstations.R

class CharityProgressInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val primaryTextView: TextView
    private val secondaryTextView: TextView

    init {
        inflate(context, R.layout.charity_progress_info, this)

        primaryTextView = findViewById(R.id.charity_progress_info_primary_textView)
        secondaryTextView = findViewById(R.id.charity_progress_info_secondary_textView)

        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.CharityProgressInfoView
        )

        // If the attribute is absent, getString returns null and the primary text stays empty.
        primaryTextView.text = typedArray.getString(
            R.styleable.CharityProgressInfoView_charity_progress_info_primary_text
        )

        typedArray.recycle()
    }

    fun setSecondaryText(secondaryText: String?) {
        secondaryTextView.text = secondaryText
    }

}
