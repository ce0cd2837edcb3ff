/*
 * Formats a BigDecimal as a grouped sum: whole values get no fraction digits (1200 → 1,200),
 * others exactly two (12.5 → 12.50).
 */
package ru.cyrodor.gasstations.extensions

import java.math.BigDecimal
import java.text.DecimalFormat

fun BigDecimal.decimalFormat(): DecimalFormat {
    val un: BigDecimal = BigDecimal.ONE
    val outNumber = this.remainder(un)
    return if (outNumber.compareTo(BigDecimal.ZERO) == 0) {
        DecimalFormat("#,##0")
    } else {
        DecimalFormat("#,##0.00")
    }
}

fun BigDecimal.toStringAsSum(): String = this.decimalFormat().format(this)
