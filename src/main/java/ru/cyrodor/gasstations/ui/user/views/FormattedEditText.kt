/*
 * An AppCompatEditText that can pin the cursor to a stored position. setFormattedText sets the
 * text and stores its end as that position, and storeFormattedSelection can set the position
 * directly. Until a position is stored, every selection change goes straight to the superclass.
 */
package ru.cyrodor.gasstations.ui.user.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class FormattedEditText(
    context: Context,
    attributed: AttributeSet,
) : AppCompatEditText(context, attributed) {

    private var formattedSelectionStart: Int? = null
    private var formattedSelectionEnd: Int? = null

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text = this.text?.toString()
        val formattedSelectionStart = this.formattedSelectionStart
        val formattedSelectionEnd = this.formattedSelectionEnd

        if (text != null &&
            formattedSelectionStart != null &&
            formattedSelectionEnd != null
        ) {
            if (selStart != formattedSelectionStart || selEnd != formattedSelectionEnd) {
                val textLength = text.length
                // The range holds a single value, so the cursor is snapped back to the stored
                // start only when the text length equals that start; otherwise the new selection
                // is accepted.
                if (textLength in formattedSelectionStart..formattedSelectionStart) {
                    setSelection(formattedSelectionStart, formattedSelectionStart)
                    return
                }
            }

            super.onSelectionChanged(selStart, selEnd)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }

    fun setFormattedText(text: String?) {
        super.setText(text)
        // Null text clears the field but keeps any position stored earlier.
        text ?: return
        val textLength = text.length

        storeFormattedSelection(textLength, textLength)
        setSelection(textLength, textLength)
    }

    fun storeFormattedSelection(selectionStart: Int, selectionEnd: Int) {
        formattedSelectionStart = selectionStart
        formattedSelectionEnd = selectionEnd
    }
}
