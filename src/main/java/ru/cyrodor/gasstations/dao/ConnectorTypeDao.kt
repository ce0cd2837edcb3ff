/*
 * Room access to stored connector types: bulk insert with replace on conflict, full or selective
 * deletion, a one-shot read and a sorted stream.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity

@Dao
interface ConnectorTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<ConnectorTypeEntity>)

    @Query("DELETE FROM $TABLE_NAME")
    suspend fun deleteAll()

    /**
     * All ids are bound in one statement, without the paging used by
     * EcologyDao.deleteEcologiesExceptIds.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:ids)")
    suspend fun deleteConnectorTypesExceptIds(ids: List<String>)

    /**
     * Null ordinals become 2147483647, the Int maximum, so those rows come last and sort among
     * themselves by title.
     */
    @Query("""
        SELECT * 
        FROM $TABLE_NAME 
        ORDER BY COALESCE(ordinal, 2147483647) ASC, title ASC
    """)
    fun observeConnectorsSortedByOrdinalAndTitle(): Flow<List<ConnectorTypeEntity>>

    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAll(): List<ConnectorTypeEntity>

    companion object {
        const val TABLE_NAME = "connector_type"
    }
}
