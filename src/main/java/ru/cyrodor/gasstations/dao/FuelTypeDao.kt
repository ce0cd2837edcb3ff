/*
 * Room access to fuel types, built the same way as the feature type DAO: replace-on-conflict
 * inserts, pruning to an id set, and reads in which rows go by ordinal ascending with null
 * ordinals last and title as tie-break. The sorted order is served as a suspend list, a Flow that
 * Room re-emits on table changes, and a LiveData over a raw query.
 */
package ru.cyrodor.gasstations.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

@Dao
interface FuelTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: FuelType)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: Collection<FuelType>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: FuelType)

    @Delete
    suspend fun delete(item: FuelType)

    /**
     * Удаляет записи из таблицы ![TABLE_NAME], у которых id не указан в [exceptIds]
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:exceptIds)")
    suspend fun deleteFuelTypesExceptIds(exceptIds: List<String>): Int

    /**
     * Listing FuelType in observedEntities is what makes the returned LiveData refresh after
     * writes to the fuel type table.
     */
    @RawQuery(observedEntities = [FuelType::class])
    fun getAllFuelTypesSorted(query: SupportSQLiteQuery): LiveData<List<FuelType>>

    /**
     * Gives an empty list rather than null when the id is absent.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getFuelTypeById(id: String): List<FuelType>

    /**
     * Сортирует данные по полю "ordinal". Если "ordinal" пуст, данные помещаются в конец списка
     */
    @Query("SELECT * FROM $TABLE_NAME ORDER BY IFNULL(ordinal, 2147483647) ASC, title ASC")
    suspend fun getFuelTypesSorted(): List<FuelType>

    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAllFuelTypes(): List<FuelType>

    /**
     * Null ordinals count as 2147483647, so for ordinals 3, null, 3 the two 3s come first ordered
     * by title, and the null row comes last.
     */
    @Query("""
        SELECT *
        FROM $TABLE_NAME
        ORDER BY COALESCE(ordinal, 2147483647) ASC, title ASC
    """)
    fun observeFuelSortedByOrdinalAndTitle(): Flow<List<FuelType>>

    /**
     * Возвращает данные, сортированные по полю "ordinal" (пустое значение трактуется как int max)
     */
    fun getAllFuelTypesSorted(): LiveData<List<FuelType>> =
        getAllFuelTypesSorted(SimpleSQLiteQuery(
            "SELECT * FROM $TABLE_NAME ORDER BY IFNULL(ordinal, ${Integer.MAX_VALUE}) ASC, title ASC"))

    companion object {
        const val TABLE_NAME = "fuel_type"
    }
}
