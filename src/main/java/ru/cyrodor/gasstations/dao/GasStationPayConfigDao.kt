/*
 * Persists payment configuration rows keyed by gas station id and removes configs for stations
 * outside a given keep-list. deleteGasStationsExceptIds takes one of two paths. For a short
 * keep-list it runs a single NOT IN delete. For a longer one it reads every stored id, subtracts
 * the keep-list in memory and deletes the rest in IN-list batches.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlin.math.ceil
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig

@Dao
interface GasStationPayConfigDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: GasStationPayConfig): Unit

    @Update
    suspend fun update(item: GasStationPayConfig): Unit

    @Delete
    suspend fun delete(item: GasStationPayConfig): Unit

    @Query("SELECT * FROM $TABLE_NAME WHERE gas_station_id = :id")
    suspend fun getConfigById(id: String): List<GasStationPayConfig>

    @Query("SELECT gas_station_id FROM $TABLE_NAME")
    suspend fun getAllConfigIds(): List<String>

    /**
     * Room runs the whole method in one transaction, so the id read and every batch delete see the
     * same data and roll back together. Returns the total number of rows deleted.
     */
    @Transaction
    suspend fun deleteGasStationsExceptIds(exceptIds: List<String>): Int {
        return if (exceptIds.size <= 1000){
            deleteConfigExceptPageIds(exceptIds)
        } else {
            // removeAll drops every stored id that appears in the keep-list, leaving only the ids
            // to delete.
            val items = getAllConfigIds().toMutableList()
                .also {
                    it.removeAll(exceptIds)
                }
            // Each batched DELETE binds at most 999 ids as parameters.
            val chunkSize = 999
            // For example, 2500 ids to delete gives 3 chunks: 0–998, 999–1997 and
            // 1998–2499.
            val chunkCount = ceil(items.size / chunkSize.toDouble()).toInt()
            // If nothing is left to delete, chunkCount is 0, the loop never runs and 0 is
            // returned.
            var deletedCount = 0
            for (i in 0 until chunkCount) {
                // subList is a view over items; the end index is clamped to items.size, so the
                // last, shorter chunk stops at the list's end.
                val idList = items.subList(i * chunkSize, minOf((i + 1) * chunkSize, items.size))
                deletedCount += deleteConfigsWithIds(idList)
            }
            deletedCount
        }
    }

    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id NOT IN (:exceptIds)")
    suspend fun deleteConfigExceptPageIds(exceptIds: List<String>): Int

    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id IN (:ids)")
    suspend fun deleteConfigsWithIds(ids: List<String>): Int

    companion object {
        const val TABLE_NAME = "gas_station_pay_config"
    }
}
