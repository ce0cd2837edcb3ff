/*
 * Enumerates element kinds, each tied to an integer raw value.
 */
package ru.cyrodor.gasstations.ui.spring.models

enum class SpringElementType(val rawValue: Int) {
    NONE(0),
    PHOTOS(1),
    REQUESTS(2),
    IMPURITY(3);

    companion object {
        fun from(rawValue: Int): SpringElementType {
            // Unmatched values, e.g. 7, yield NONE.
            return values().find { it.rawValue == rawValue } ?: NONE
        }
    }
}
