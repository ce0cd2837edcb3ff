/*
 * Syncs goods every 30 minutes and keeps the last sync time in KeyStoreManager.lastGoodsSyncDate,
 * so the stored value is what the inherited delay calculation reads back.
 */
package ru.cyrodor.gasstations.features.goods.data

import kotlin.time.Duration.Companion.minutes
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.features.common.sync.SyncStrategy

class ProductsSyncStrategy : SyncStrategy() {

    override val defaultSyncPeriod: Long
        get() = 30.minutes.inWholeMilliseconds

    override val lastSyncTime: Long
        get() = KeyStoreManager.lastGoodsSyncDate

    override fun saveLastSyncTime(time: Long) {
        KeyStoreManager.lastGoodsSyncDate = time
    }
}
