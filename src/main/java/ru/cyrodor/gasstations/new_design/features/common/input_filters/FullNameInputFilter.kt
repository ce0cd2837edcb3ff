/*
 * Input filter for full-name fields that drops every typed character except letters, whitespace
 * and hyphens.
 */
package ru.cyrodor.gasstations.new_design.features.common.input_filters

import android.text.InputFilter
import android.text.Spanned

class FullNameInputFilter : InputFilter {

    override fun filter(
        source: CharSequence?,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        if (source == null) return null

        val builder = StringBuilder()

        // isLetter accepts letters of any script; for example pasting "O'Neil 2" yields "ONeil ".
        for (sym in source) {
            if (sym.isLetter() || sym.isWhitespace() || sym in ALLOWED_PUNCTUATION) builder.append(
                sym
            )
        }

        return builder
    }

    companion object {
        private val ALLOWED_PUNCTUATION: Set<Char> = setOf('-')
    }
}
