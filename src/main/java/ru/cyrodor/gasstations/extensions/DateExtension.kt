/*
 * Formats dates with SimpleDateFormat in the default locale; the day-month and hour-minute helpers
 * use GMT, while format(pattern) uses the device time zone.
 */
package ru.cyrodor.gasstations.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("SimpleDateFormat")
fun Date.toDateAndMonth(): String = SimpleDateFormat("d MMMM", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("GMT")
}.format(this)

@SuppressLint("SimpleDateFormat")
fun Date.toHoursAndMinutes(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("GMT")
}.format(this)

@SuppressLint("SimpleDateFormat")
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
