/*
 * Provides string helpers for display: stripping non-digits, coloring part of a string or the
 * fractional part of a number, running a LinkBuilder block, copying to the clipboard and taking a
 * trailing piece. The span helpers return a new SpannableString.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import java.text.DecimalFormatSymbols

/**
 * Удаляет любые не числовые значения из строки
 */
fun String.digitsOnly(): String {
    // For example, "+7 (900)" becomes "7900".
    return replace("\\D".toRegex(), "")
}

inline fun String.makeLinks(
    builder: LinkBuilder.() -> Unit
): SpannableString {
    val spannable = SpannableString(this)
    val link = LinkBuilder(this, spannable)
    // The block runs against a LinkBuilder that holds this same spannable, which is then returned.
    builder(link)
    return spannable
}

fun String.applySpan(
    text: String,
    startSpan: Int,
    endSpan: Int,
    @ColorInt color: Int
) = SpannableString(text).apply {
    setSpan(
        ForegroundColorSpan(color),
        startSpan,
        endSpan,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
}

fun String.applySpanToFraction(
    startSpan: Int? = null,
    endSpan: Int? = null,
    @ColorInt color: Int
): SpannableString {
    // The separator comes from the default locale, so under a comma locale "12.50" contains no
    // separator and comes back uncolored.
    val decimalSeparator = DecimalFormatSymbols.getInstance().decimalSeparator
    val decimalSeparatorIndex = indexOf(decimalSeparator)
    return if (decimalSeparatorIndex == -1) {
        SpannableString(this)
    } else {
        // By default the color runs from the separator to the end; for example, "49,90" colors
        // ",90", which is indices 2 to 5.
        applySpan(
            text = this,
            startSpan = startSpan ?: decimalSeparatorIndex,
            endSpan = endSpan ?: length,
            color = color
        )
    }
}

fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(null, this))
}

fun String.suffix(size: Int): CharSequence {
    // Returns the last size characters, or the whole string when size is not smaller than its
    // length; for example, "1234567".suffix(4) gives "4567".
    return takeIf { size < length }
        ?.subSequence(length - size, length)
        ?: this
}
