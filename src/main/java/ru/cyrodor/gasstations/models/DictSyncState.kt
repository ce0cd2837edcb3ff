package ru.cyrodor.gasstations.models

/**
 * As a data class, equality compares both id and updated.
 */
data class DictSyncState(
    val id: String,
    val updated: String
)
