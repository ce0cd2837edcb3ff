/*
 * Inflates progress_layout, which holds a progress bar, into this layout. The empty click listener
 * makes the layout take taps, so they do not reach views beneath it.
 */
package ru.cyrodor.gasstations.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class ProgressLayout(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val progressBar: ProgressBar

    init {
        inflate(context, R.layout.progress_layout, this)
        progressBar = findViewById(R.id.progress_layout_progressBar)

        setOnClickListener {
            // do nothing
        }
    }
}
