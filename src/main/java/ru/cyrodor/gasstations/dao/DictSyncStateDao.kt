/*
 * Room access to sync state records kept per id, stored with replace on conflict and looked up,
 * updated or removed by that id.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import ru.cyrodor.gasstations.models.DictSyncState

@Dao
interface DictSyncStateDao {
    /**
     * A conflicting record is replaced rather than failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: DictSyncState)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: DictSyncState)

    @Delete
    suspend fun delete(item: DictSyncState)

    @Query("DELETE FROM $TABLE_NAME WHERE id=:id")
    suspend fun deleteById(id: String)

    /**
     * Returns null when no record has this id.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE id=:id")
    suspend fun getById(id: String): DictSyncState?

    companion object {
        const val TABLE_NAME = "dict_sync_state"
    }
}
