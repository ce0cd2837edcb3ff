/*
 * Strips non-digits from strings and turns strings into SpannableStrings with clickable phrases,
 * either one phrase with a fixed colour and listener or several through a LinkBuilder block.
 */
package ru.cyrodor.gasstations.extensions

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * \D matches any character other than 0–9, so "+7 (900) 12" becomes "790012".
 */
fun String.removeNonNumericCharacters(): String = this.replace("\\D".toRegex(), "")

fun String.makeLinks(phrase: String, phraseColor: Int, listener: View.OnClickListener): SpannableString {
    val sString = this
    val ss = SpannableString(sString)

    val spannableLink = object : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = phraseColor
            ds.isUnderlineText = false
        }

        override fun onClick(widget: View) {
            listener.onClick(widget)
        }
    }

    // Only the first occurrence is linked; when the phrase is absent the text comes back unstyled.
    val startIndexOfLink = sString.indexOf(phrase).takeIf { it >= 0 } ?: return ss

    ss.setSpan(spannableLink, startIndexOfLink, startIndexOfLink + phrase.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return ss
}

fun String.makeLinks(builder: LinkBuilder.() -> Unit): SpannableString {
    val sString = this
    val ss = SpannableString(sString)

    // The builder gets the same string the spannable was built from, so its indexOf offsets line
    // up with the spannable.
    builder(LinkBuilder(sString, ss))
    return ss
}
