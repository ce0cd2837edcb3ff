/*
 * Room access to gas_station_feature, the rows linking a station to its feature types.
 * GasStationDao joins this table by TABLE_NAME when filtering stations by features.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation

@Dao
interface GasStationFeaturesRelationDao {
    companion object {
        const val TABLE_NAME = "gas_station_feature"
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: GasStationFeatureRelation)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: GasStationFeatureRelation)

    @Delete(entity = GasStationFeatureRelation::class)
    suspend fun delete(item: GasStationFeatureRelation)

    /**
     * Removes the station's feature links whose ids are not listed, keeps the listed ones, and
     * returns how many rows were deleted.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id = :gasStationId AND feature_type_id NOT IN (:exceptIds)")
    suspend fun deleteExceptIds(gasStationId: String, exceptIds: List<String>): Int
}
