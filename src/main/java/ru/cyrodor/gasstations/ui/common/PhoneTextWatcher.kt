/*
 * Keeps an EditText holding only digits, at most maxLength of them, by rewriting the field after
 * each edit and putting the cursor back inside the new text.
 */
package ru.cyrodor.gasstations.ui.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import kotlin.math.min

class PhoneTextWatcher(
    private val editText: EditText,
    private val maxLength: Int = 11,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        editable ?: return

        // Strips every non-digit character, so "+7 (912)" becomes "7912".
        var s = editable.replace("[^0-9]".toRegex(), "")

        if (s.length > maxLength) {
            s = s.subSequence(0, maxLength).toString()
        }

        // The text is rewritten only when the cleaned text differs. If this watcher is attached to
        // editText, setText calls it again, and that second pass finds the text already clean and
        // stops.
        if (editText.text.toString() != s) {
            val selectionStart = editText.selectionStart
            val selectionEnd = editText.selectionEnd

            editText.setText(s)
            // The old selection is clamped to the new length, so a cursor at 12 with 11 digits
            // kept lands at 11.
            editText.setSelection(
                min(selectionStart, s.length),
                min(selectionEnd, s.length),
            )
        }
    }
}
