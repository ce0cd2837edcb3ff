/*
 * Marks phrases inside an existing SpannableString as pressable links.
 */
package ru.cyrodor.gasstations.extensions

import android.text.SpannableString
import android.text.Spanned
import ru.cyrodor.gasstations.utilities.PressedSpan

class LinkBuilder(
    private val fullText: String,
    private val spannable: SpannableString
) {
    /**
     * Only the first occurrence is linked, and a missing phrase is skipped; fullText must be the
     * spannable's own text, or the offsets land on the wrong characters.
     */
    fun link(phrase: String, color: Int, onClick: () -> Unit) {
        val start = fullText.indexOf(phrase)
        if (start == -1) return
        val end = start + phrase.length
        val span = PressedSpan(color, onClick)
        spannable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
