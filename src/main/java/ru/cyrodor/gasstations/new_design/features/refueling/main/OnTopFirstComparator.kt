/*
 * Sorts banks by onTop, descending: the arguments are swapped, so the greater value comes first.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi

class OnTopFirstComparator : Comparator<BankUi> {
    override fun compare(a: BankUi, b: BankUi): Int =
        compareValues(b.onTop, a.onTop)
}
