/*
 * Enumerates the two auth methods, and from looks one up by name.
 */
package ru.cyrodor.gasstations.models.auth

enum class AuthMethod {
    SMS,
    CALL;

    companion object {
        /**
         * The name match is case-sensitive, so any unmatched string returns null.
         */
        fun from(value: String): AuthMethod? =
            AuthMethod.entries.findLast { it.name == value }
    }
}
