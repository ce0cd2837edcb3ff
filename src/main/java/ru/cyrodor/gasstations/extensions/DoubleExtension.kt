/*
 * Formats doubles as percentages or sums, truncates them to a digit count, and parses
 * locale-formatted numbers.
 */
package ru.cyrodor.gasstations.extensions

import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import kotlin.math.pow

fun Double.toStringAsPercent(): String {
    val symbols = DecimalFormatSymbols(Locale.getDefault())
    val formatter = DecimalFormat("#,##0.##", symbols).apply {
        // CEILING rounds up at the second decimal: 12.341 shows as 12.35%.
        roundingMode = RoundingMode.CEILING
    }
    return "${formatter.format(this)}%"
}

fun Double.toStringAsSum(): String = this.decimalFormat().format(this)

fun Double.floor(digits: Int): Double {
    require(digits >= 0)
    // For floor(2), 3.14159 becomes 314.159, floors to 314, then divides back to 3.14.
    val multiplicator = 10.0.pow(digits.toDouble()).toLong().toDouble()
    return kotlin.math.floor(this * multiplicator) / multiplicator
}

/**
 * Whole numbers are formatted without fraction digits, others with two
 */
fun Double.decimalFormat(): DecimalFormat {
    return if (this % 1 == 0.0) {
        DecimalFormat("#,##0")
    } else {
        DecimalFormat("#,##0.00")
    }
}

@Throws(ParseException::class)
fun parseDouble(text: String): Double? {
    // Uses the default locale's number format, parses from the start of the text, and throws
    // ParseException when nothing there parses.
    return NumberFormat.getNumberInstance().parse(text)?.toDouble()
}
