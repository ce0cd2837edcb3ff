/*
 * Formats, rounds down and parses Double values in the default locale.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale

import kotlin.math.pow

fun Double.toStringAsPercent(): String {
    val symbols = DecimalFormatSymbols(Locale.getDefault())
    return DecimalFormat("#,##0.##", symbols).also {
        // CEILING rounds up at the second decimal, so 12.341 prints "12.35%".
        it.roundingMode = RoundingMode.CEILING
    }.format(this) + "%"
}

fun Double.toStringAsSum(): String {
    return this.decimalFormat().format(this)
}

fun Double.floor(digits: Int): Double {
    require(digits >= 0)
    // With digits 2 the scale is 100: 1.239 becomes 123.9, floors to 123 and returns 1.23.
    // Negatives move away from zero, so -1.231 gives -1.24.
    val scale = 10.0.pow(digits).toLong().toDouble()
    return kotlin.math.floor(this * scale) / scale
}

fun Double.decimalFormat(): DecimalFormat {
    return when {
        this % 1 == 0.0 -> DecimalFormat("#,##0")
        (this * 10) % 1 == 0.0 -> DecimalFormat("#,##0.0")
        else -> DecimalFormat("#,##0.00")
    }
}

@Throws(ParseException::class)
fun parseDouble(text: String): Double? {
    // Parses a leading number in the default locale, so "12abc" yields 12; throws ParseException
    // when the text does not start with a number.
    return NumberFormat.getNumberInstance().parse(text)?.toDouble()
}
