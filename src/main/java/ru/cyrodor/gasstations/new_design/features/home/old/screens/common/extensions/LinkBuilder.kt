/*
 * Makes phrases in a SpannableString clickable with PressedSpan, finding their offsets in
 * fullText, which must hold the same text so the offsets line up.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.text.SpannableString
import android.text.Spanned
import androidx.annotation.ColorInt

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.PressedSpan

class LinkBuilder(
    private val fullText: String,
    private val spannable: SpannableString
) {

    fun link(phrase: String, @ColorInt color: Int, onClick: () -> Unit) {
        // Only the first match of the phrase gets linked, and a missing phrase leaves the text as
        // it was.
        val linkStart = fullText.indexOf(phrase)
        if (linkStart == -1) return
        val linkEnd = linkStart + phrase.length
        spannable.setSpan(
            PressedSpan(color, onClick),
            linkStart,
            linkEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
