/*
 * Orders BankUi items ascending by ordinal; the generic T is cast to BankUi, so other element
 * types throw ClassCastException.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlin.comparisons.compareValues

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi

class BankOrdinalComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as BankUi).ordinal,
            (b as BankUi).ordinal,
        )
}
