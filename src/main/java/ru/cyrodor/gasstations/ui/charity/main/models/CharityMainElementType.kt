/*
 * Maps integer raw values to list element types: from() scans the constants and returns the one
 * with a matching value, or null if none matches.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

enum class CharityMainElementType(val rawValue: Int) {

    ACTIVE_PERSON(0),
    ARCHIVE_HEADER(1),
    ARCHIVE_PERSON(2);

    companion object {
        fun from(rawValue: Int): CharityMainElementType? {
            // The raw values are distinct, so scanning in reverse order does not change the
            // result.
            for (mType in CharityMainElementType.values().reversed()) {
                if (mType.rawValue == rawValue) {
                    return mType
                }
            }
            return null
        }
    }
}
