/*
 * Formats this Long as epoch milliseconds into a date string in the default locale.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import java.text.SimpleDateFormat
import java.util.Locale

fun Long.formatAsDate(pattern: String = "dd MMMM yyyy"): String {
    return SimpleDateFormat(pattern, Locale.getDefault()).format(this)
}
