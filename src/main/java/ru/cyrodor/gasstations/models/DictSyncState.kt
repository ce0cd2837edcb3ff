/*
 * Room entity for table dict_sync_state, storing one updated string per string id.
 */
package ru.cyrodor.gasstations.models

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "dict_sync_state")
data class DictSyncState(
    @PrimaryKey
    val id: String,
    val updated: String
)
