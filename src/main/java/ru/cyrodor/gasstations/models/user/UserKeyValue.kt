package ru.cyrodor.gasstations.models.user

/**
 * A key may be sent with no value, so value is nullable.
 */
data class UserKeyValue(
    val key: String,
    val value: String?
)
