package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import kotlin.math.ceil
import kotlin.math.min

import ru.cyrodor.gasstations.models.ecology.Ecology
import ru.cyrodor.gasstations.models.ecology.EcologyFull
import ru.cyrodor.gasstations.models.mapItem.MapItem

@Dao
interface EcologyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: Ecology)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: Ecology)

    @Delete
    suspend fun delete(item: Ecology)

    /**
     * Удаляет записи из таблицы ![TABLE_NAME], у которых id не указан в [exceptIds]
     */
    @Transaction
    suspend fun deleteEcologiesExceptIds(exceptIds: List<Int>): Int {
        // Большие списки id удаляются частями по 999 элементов
        return if (exceptIds.size <= 1000) deleteEcologiesExceptPageIds(exceptIds)
        else {
            // The ids to delete are all stored ids minus exceptIds. They are removed with IN in
            // pages of at most 999, so no page statement binds more than 999 ids.
            val allIds = getAllEcologyIds().toMutableList()
            allIds.removeAll(exceptIds)

            // Example: 2500 ids to delete give 3 pages, covering indices 0–998, 999–1997 and
            // 1998–2499.
            val pagesCount = ceil(allIds.size / 999.0).toInt()

            var affectedCount = 0

            repeat(pagesCount) { index ->
                affectedCount += deleteEcologiesWithIds(
                    allIds.subList(index * 999, min((index + 1) * 999, allIds.size)))
            }

            // This is the total of deleted rows over all pages. Because of @Transaction, a failure
            // in a later page rolls back the earlier ones.
            affectedCount
        }
    }

    @Query("DELETE FROM $TABLE_NAME WHERE id IN (:ids)")
    suspend fun deleteEcologiesWithIds(ids: List<Int>): Int

    /**
     * An empty ids list deletes every row.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:ids)")
    suspend fun deleteEcologiesExceptPageIds(ids: List<Int>): Int

    /**
     * Room runs this query and any relation lookups for the result type in one transaction.
     */
    @Transaction
    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAllEcologies(): List<MapItem>

    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getEcologiesById(id: Int): List<Ecology>


    @Transaction
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getEcologiesFullById(id: Int): List<EcologyFull>

    /**
     * Возвращает все ids из таблицы ![TABLE_NAME]
     */
    @Query("SELECT id FROM $TABLE_NAME")
    suspend fun getAllEcologyIds(): List<Int>

    companion object {
        const val TABLE_NAME = "ecology"
    }
}
