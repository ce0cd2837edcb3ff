/*
 * Code types carry a raw string, and from looks one up by that string while accepting null.
 */
package ru.cyrodor.gasstations.models.auth

enum class CodeType(val rawValue: String) {
    SMS(rawValue = "SMS"),
    CALL(rawValue = "CALL");

    companion object {
        /**
         * Null or unknown input returns null, since no rawValue equals it.
         */
        fun from(rawValue: String?) =
            CodeType.entries.findLast { it.rawValue == rawValue }
    }
}
