/*
 * Room access to feature types. Rows are written with replace on conflict, pruned to a given id
 * set, and read either unsorted or in one display order: ordinal ascending with missing ordinals
 * last, then title. That order is offered three ways: a suspend list, a Flow and a LiveData built
 * from a raw query.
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

import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType

@Dao
interface FeatureTypeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: FeatureType)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: Collection<FeatureType>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: FeatureType)

    @Delete
    suspend fun delete(item: FeatureType)

    /**
     * Удаляет записи из таблицы ![TABLE_NAME], у которых id не указан в [exceptIds]
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:exceptIds)")
    suspend fun deleteFeatureTypesExceptIds(exceptIds: List<String>): Int

    /**
     * observedEntities lets Room rerun this raw query and update the LiveData when the feature
     * type table changes.
     */
    @RawQuery(observedEntities = [FeatureType::class])
    fun getAllFeatureTypesSorted(query: SupportSQLiteQuery): LiveData<List<FeatureType>>

    /**
     * Returns an empty list when no row has this id.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getFeatureTypesById(id: String): List<FeatureType>

    /**
     * Сортирует данные по полю "ordinal". Если "ordinal" пуст, данные помещаются в конец списка
     */
    @Query("SELECT * FROM $TABLE_NAME ORDER BY IFNULL(ordinal, 2147483647) ASC, title ASC")
    suspend fun getFeatureTypesSorted(): List<FeatureType>

    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAllFeatureTypes(): List<FeatureType>

    /**
     * Example: ordinals 2, null and 1 come out as 1, 2, null; two rows with null ordinals are
     * ordered by title.
     */
    @Query("""
        SELECT *
        FROM $TABLE_NAME
        ORDER BY COALESCE(ordinal, 2147483647) ASC, title ASC
    """)
    fun observeFeaturesSortedByOrdinalAndTitle(): Flow<List<FeatureType>>

    /**
     * Возвращает данные, сортированные по полю "ordinal" (пустое значение трактуется как int max)
     */
    fun getAllFeatureTypesSorted(): LiveData<List<FeatureType>> =
        getAllFeatureTypesSorted(SimpleSQLiteQuery(
            "SELECT * FROM $TABLE_NAME ORDER BY IFNULL(ordinal, ${Integer.MAX_VALUE}) ASC, title ASC"))

    companion object {
        const val TABLE_NAME = "feature_type"
    }
}
