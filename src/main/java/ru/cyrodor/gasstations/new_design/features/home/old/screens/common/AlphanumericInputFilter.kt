package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.text.InputFilter
import android.text.Spanned

/**
 * Keeps letters, digits, whitespace and punctuation of typed or pasted text and drops everything
 * else, such as emoji and other symbols.
 */
class AlphanumericInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val kept = StringBuilder(end - start)
        for (i in start until end) {
            val char = source[i]
            if (char.isLetterOrDigit() || char.isWhitespace() || char.isPunctuation()) kept.append(char)
        }
        // Null accepts the input unchanged.
        return if (kept.length == end - start) null else kept
    }

    private fun Char.isPunctuation(): Boolean = when (Character.getType(this).toByte()) {
        Character.CONNECTOR_PUNCTUATION, Character.DASH_PUNCTUATION, Character.START_PUNCTUATION,
        Character.END_PUNCTUATION, Character.INITIAL_QUOTE_PUNCTUATION, Character.FINAL_QUOTE_PUNCTUATION,
        Character.OTHER_PUNCTUATION -> true
        else -> false
    }
}
