package ru.cyrodor.gasstations.new_design.features.charging.main

import kotlin.comparisons.compareValues

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi

// Descending by onTop: banks marked as on top come first.
class BankOnTopComparator<T> : Comparator<T> {

    /**
     * Both arguments are cast to BankUi, so any other element type throws ClassCastException.
     */
    override fun compare(a: T, b: T): Int =
        compareValues(
            (b as BankUi).onTop,
            (a as BankUi).onTop,
        )
}
