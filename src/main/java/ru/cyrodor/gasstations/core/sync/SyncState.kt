/*
 * Sync outcome: idle, success with last sync time in milliseconds, or failure with its cause.
 */
package ru.cyrodor.gasstations.core.sync

sealed class SyncState {
    data object Idle : SyncState()
    data class Success(val lastSyncTimeMillis: Long) : SyncState()
    data class Error(val throwable: Throwable) : SyncState()
}
