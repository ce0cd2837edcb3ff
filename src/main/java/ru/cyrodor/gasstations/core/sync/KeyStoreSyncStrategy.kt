/*
 * Sync strategy that reads and stores its last-sync time only through the two supplied functions;
 * the default period comes from the constructor.
 */
package ru.cyrodor.gasstations.core.sync

import ru.cyrodor.gasstations.features.common.sync.SyncStrategy

class KeyStoreSyncStrategy(
    override val defaultSyncPeriod: Long,
    private val getLastSync: () -> Long,
    private val setLastSync: (Long) -> Unit
) : SyncStrategy() {
    override val lastSyncTime: Long
        get() = getLastSync()

    override fun saveLastSyncTime(time: Long) {
        setLastSync(time)
    }
}
