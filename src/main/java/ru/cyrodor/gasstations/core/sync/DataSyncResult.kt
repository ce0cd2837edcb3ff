/*
 * Sync outcome: an optional success message, or the error that ended it.
 */
package ru.cyrodor.gasstations.core.sync

sealed class DataSyncResult {
    data class Success(val message: String?) : DataSyncResult()
    data class Error(val exception: Throwable) : DataSyncResult()
}
