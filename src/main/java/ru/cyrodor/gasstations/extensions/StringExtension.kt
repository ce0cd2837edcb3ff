/*
 * String helpers that take a trailing slice and parse to a Uri without throwing.
 */
package ru.cyrodor.gasstations.extensions

import android.net.Uri

/**
 * E.g. "123456".suffix(4) is "3456"; a count at or above the length returns the whole string.
 */
fun String.suffix(count: Int): CharSequence = if(length <= count) {
    this
} else {
    subSequence(length - count, length)
}

fun String.tryParseToUri(): Uri? = try {
    Uri.parse(this)
} catch (_: Exception) {
    null
}
