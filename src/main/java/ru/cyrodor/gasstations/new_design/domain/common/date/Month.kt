/*
 * Calendar months in order, with wrap-around succession and conversion from 1-based month numbers.
 */
package ru.cyrodor.gasstations.new_design.domain.common.date

enum class Month {

    JANUARY, FEBRUARY, MARCH,
    APRIL, MAY, JUNE,
    JULY, AUGUST, SEPTEMBER,
    OCTOBER, NOVEMBER, DECEMBER;

    fun next(): Month =
        when (this) {
            DECEMBER -> JANUARY
            else -> Month.entries[this.ordinal + 1]
        }

    companion object {

        /**
         * Maps 1-based numbers, for example 3 to MARCH; anything outside 1..12 throws.
         */
        fun from(month: Int): Month = when (month) {
            in 1..12 -> entries[month - 1]
            else -> throw IllegalArgumentException("Invalid value for Month: $month")
        }

    }

}
