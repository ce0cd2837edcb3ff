/*
 * Orders BankUi items ascending by name through compareValues; any compared element that is not a
 * BankUi makes the cast throw.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlin.comparisons.compareValues

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi

class BankNameComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as BankUi).name,
            (b as BankUi).name,
        )
}
