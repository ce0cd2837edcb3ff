/*
 * Orders fuel dispensers by id after left-padding each id with zeros to three characters.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser

internal class FuelDispenserIdComparator: Comparator<FuelDispenser> {
    /**
     * For example, "7" becomes "007" and sorts before "012", so numeric ids order by value; ids of
     * three or more characters compare as plain strings.
     */
    override fun compare(o1: FuelDispenser, o2: FuelDispenser) = compareValues(
        o1.id.padStart(3, '0'), o2.id.padStart(3, '0')
    )
}
