/*
 * TextWatcher that cuts an EditText's text down to digits only, at most maxLength of them, after
 * each edit.
 */
package ru.cyrodor.gasstations.ui.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class UsernameTextWatcher(private val editText: EditText, private val maxLength: Int = 11) :
    TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        editable?.let {
            // Keep digits only, cut to maxLength
            var text = editable.replace("[^0-9]".toRegex(), "")
            if (text.length > maxLength) {
                text = text.substring(0, maxLength)
            }
            // If this watcher is attached to editText, setText calls afterTextChanged again; this
            // check ends that second pass.
            if (editText.text.toString() != text) {
                // Selection is clamped to the new length, so a cursor at 12 after pasting over 11
                // digits lands at 11.
                val startSelection = editText.selectionStart
                val endSelection = editText.selectionEnd
                editText.setText(text)
                editText.setSelection(
                    startSelection.coerceAtMost(text.length),
                    endSelection.coerceAtMost(text.length)
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
}
