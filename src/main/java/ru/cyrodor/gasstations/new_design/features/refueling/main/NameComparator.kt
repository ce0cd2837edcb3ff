/*
 * Orders banks by name, ascending, using compareValues, where a null name, if allowed, sorts
 * first.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.main

import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi

class NameComparator : Comparator<BankUi> {
    override fun compare(a: BankUi, b: BankUi): Int =
        compareValues(a.name, b.name)
}
