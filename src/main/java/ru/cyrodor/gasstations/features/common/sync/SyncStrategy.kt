/*
 * Works out the wait before the next sync from a fixed period and a stored last-sync time, in
 * milliseconds.
 */
package ru.cyrodor.gasstations.features.common.sync

import java.util.Date

abstract class SyncStrategy {

    abstract val defaultSyncPeriod: Long

    abstract val lastSyncTime: Long

    abstract fun saveLastSyncTime(time: Long)

    /**
     * With withDelay false the result is always 0; with a 30 min period and a last sync 10 min ago
     * it is 20 min.
     */
    open fun getSyncDelay(withDelay: Boolean) = maxOf(
        defaultSyncPeriod - (Date().time - if (withDelay) {
            lastSyncTime
        } else {
            0
        }),
        0
    )
}
