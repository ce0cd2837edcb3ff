/*
 * Room access to springs: plain CRUD, observable and one-shot reads of full springs, a light
 * projection for map markers, and pruning of springs missing from a received id set. getAllSprings
 * maps rows onto MapItem with fixed itemType and isActive columns. deleteSpringsExceptIds either
 * runs a single NOT IN delete or, for long keep-lists, reads all ids, subtracts the keep-list and
 * deletes the rest in batches through deleteSpringsWithIds.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlin.math.ceil
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.models.mapItem.MapItem
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.models.spring.SpringFull

@Dao
interface SpringDao {

    @Insert
    suspend fun insert(item: Spring): Unit

    @Update
    suspend fun update(item: Spring): Unit

    @Delete
    suspend fun delete(item: Spring): Unit

    @Query(
        "SELECT * FROM $TABLE_NAME"
    )
    /**
     * The Flow re-emits the whole list whenever Room sees the spring table change.
     */
    fun getObservableSprings(): Flow<List<SpringFull>>

    @Query(
        "SELECT id, lat, lon, 3 as itemType, 1 as isActive FROM $TABLE_NAME"
    )
    /**
     * Selects id, lat and lon with the spring item type; a spring is always active and has no
     * price.
     */
    suspend fun getAllSprings(): List<MapItem>

    @Query(
        "SELECT * FROM $TABLE_NAME WHERE id = :id"
    )
    suspend fun getSpringsById(id: String): List<Spring>

    @Query(
        "SELECT * " +
        "FROM $TABLE_NAME " +
        "WHERE id in (:ids)"
    )
    suspend fun getSpringsByIds(ids: List<String>): List<Spring>

    @Query(
        "SELECT * FROM $TABLE_NAME WHERE id = :id"
    )
    suspend fun getSpringFullById(id: String): List<SpringFull>

    /**
     * LIMIT 1 fits the nullable return type: the result is null when no spring has this id.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id LIMIT 1")
    suspend fun getFullSpringById(id: String): SpringFull?

    @Query(
        "SELECT id FROM $TABLE_NAME"
    )
    suspend fun getAllSpringIds(): List<String>

    @Query(
        "DELETE FROM $TABLE_NAME WHERE id IN (:ids)"
    )
    suspend fun deleteSpringsWithIds(ids: List<String>): Int

    /**
     * Runs in one Room transaction, so the id read and all batch deletes commit or roll back
     * together. Returns the total number of rows deleted.
     */
    @Transaction
    suspend fun deleteSpringsExceptIds(exceptIds: List<String>): Int {
        return if (exceptIds.size <= 1000){
            deleteSpringsExceptPageIds(exceptIds)
        } else {
            val items = getAllSpringIds().toMutableList()
                .also {
                    // Every stored id contained in the keep-list is removed, leaving only the ids
                    // to delete.
                    it.removeAll(exceptIds)
                }
            val chunkSize = 999
            // For example, 1500 ids to delete gives 2 chunks: 0–998 and 999–1499.
            val chunkCount = ceil(items.size / chunkSize.toDouble()).toInt()
            // When no ids remain, chunkCount is 0 and the method returns 0 without issuing a
            // delete.
            var deletedCount = 0
            for (i in 0 until chunkCount) {
                // The end index is clamped to items.size so the final, shorter chunk does not run
                // past the list.
                val idList = items.subList(i * chunkSize, minOf((i + 1) * chunkSize, items.size))
                deletedCount += deleteSpringsWithIds(idList)
            }
            deletedCount
        }
    }

    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:exceptIds)")
    suspend fun deleteSpringsExceptPageIds(exceptIds: List<String>): Int

    companion object {
        const val TABLE_NAME = "spring"
    }

}
