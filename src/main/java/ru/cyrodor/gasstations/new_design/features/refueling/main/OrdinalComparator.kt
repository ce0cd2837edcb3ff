/*
 * Orders banks by ordinal, ascending, so ordinal 1 precedes ordinal 3.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi

class OrdinalComparator : Comparator<BankUi> {
    override fun compare(a: BankUi, b: BankUi): Int =
        compareValues(a.ordinal, b.ordinal)
}
