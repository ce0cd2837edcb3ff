/*
 * Reformats a FormattedEditText into a date mask on every edit. It keeps only the digits and lays
 * them into birthDateFormat: each character also found in birthDateFormatTemplate is a digit slot,
 * and any other character is copied as a separator. It then writes the result back with a chosen
 * selection, and prevValue keeps the last text so the cursor can stay put when reformatting gives
 * the same string again.
 */
package ru.cyrodor.gasstations.ui.common

import android.text.Editable
import android.text.TextWatcher

import kotlin.math.min

import ru.cyrodor.gasstations.ui.user.views.FormattedEditText

class BirthDateTextWatcher(
    private val editText: FormattedEditText,
    private val birthDateFormat: String,
    private val birthDateFormatTemplate: String
) : TextWatcher {

    private var prevValue = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(textField: Editable?) {
        if (textField == null) {
            return
        }

        val birthDateFormatChars = birthDateFormat.toList()
        val result = mutableListOf<Char>()
        val valueForReformat = editText.text.toString().filter { it.isDigit() }

        var valueIndex = 0
        var resultIndex = -1
        var formatIndex = 0
        // With format dd.MM.yyyy and template dMy, the digits 1203 give 12.03. The trailing dot is
        // added because the loop stops only when it reaches a digit slot that has no digit left.
        // Digits beyond the last slot are dropped.
        while (formatIndex < birthDateFormatChars.size) {
            val formatChar = birthDateFormatChars[formatIndex]

            if (birthDateFormatTemplate.contains(formatChar)) {
                // Stop formatting once all entered digits are placed
                if (resultIndex + 1 >= valueForReformat.length) {
                    break
                }

                resultIndex++

                val valueChar = valueForReformat[resultIndex]

                if (valueIndex < birthDateFormatChars.size) {
                    result.add(valueChar)
                }
            } else {
                result.add(birthDateFormatChars[valueIndex])
            }

            valueIndex++
            formatIndex++
        }

        val resultStr = result.joinToString("")
        // If the text is already formatted, only the end selection is stored. If the result equals
        // the previous text, the cursor is clamped and kept in place, for example after a deleted
        // separator is restored. Otherwise the cursor moves to the end.
        if (editText.text.toString() == resultStr) {
            editText.storeFormattedSelection(resultStr.length, resultStr.length)
        } else if (prevValue == resultStr) {
            val selectionStart = min(editText.selectionStart, resultStr.length)
            val selectionEnd = min(editText.selectionEnd, resultStr.length)

            setTextWithSelection(resultStr, selectionStart, selectionEnd)
        } else {
            setTextWithSelection(resultStr, resultStr.length, resultStr.length)
        }

        prevValue = editText.text.toString()
    }

    private fun setTextWithSelection(text: String, selectionStart: Int, selectionEnd: Int) {
        // The listener is detached so that setText does not call afterTextChanged again and
        // recurse.
        editText.removeTextChangedListener(this)

        editText.storeFormattedSelection(selectionStart, selectionEnd)
        editText.setText(text)
        editText.setSelection(selectionStart, selectionEnd)

        editText.addTextChangedListener(this)
    }

}
