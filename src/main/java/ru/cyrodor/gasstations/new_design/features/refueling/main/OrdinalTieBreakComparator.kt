/*
 * Uses the base comparator and breaks only its ties by ascending ordinal. For example, equal base
 * keys with ordinals 2 and 5 put ordinal 2 first.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi

class OrdinalTieBreakComparator(
    private val base: Comparator<BankUi>
) : Comparator<BankUi> {
    override fun compare(a: BankUi, b: BankUi): Int {
        val r = base.compare(a, b)
        return if (r != 0) r else compareValues(a.ordinal, b.ordinal)
    }
}
