/*
 * Applies the given comparator first and falls back to ascending BankUi ordinal only on a tie
 * (zero), so two banks with equal names are ordered by ordinal.
 */
package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlin.comparisons.compareValues

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi

class OrdinalThenByComparator<T>(
    private val baseComparator: Comparator<T>
) : Comparator<T> {

    override fun compare(a: T, b: T): Int =
        baseComparator.compare(a, b).takeIf { it != 0 }
            ?: compareValues(
                (a as BankUi).ordinal,
                (b as BankUi).ordinal,
            )
}
