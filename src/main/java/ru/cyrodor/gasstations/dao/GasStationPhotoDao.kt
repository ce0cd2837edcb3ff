/*
 * Room access to gas station photo rows. It covers plain insert, update and delete, removing all
 * photos of one station, reading every photo, and deleting a chosen set by numeric id.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto

@Dao
interface GasStationPhotoDao {

    /**
     * With no conflict strategy, inserting a row whose key already exists aborts with a constraint
     * error.
     */
    @Insert
    suspend fun insert(item: GasStationPhoto): Unit

    @Update
    suspend fun update(item: GasStationPhoto): Unit

    @Delete
    suspend fun delete(item: GasStationPhoto): Unit

    @Query(
        "DELETE FROM $TABLE_NAME WHERE gas_station_id = :gasStationId"
    )
    /**
     * Returns how many photos were removed for the station; 0 when it had none.
     */
    suspend fun deleteFor(gasStationId: String): Int

    @Query(
        "SELECT * FROM $TABLE_NAME"
    )
    suspend fun getAllPhotos(): List<GasStationPhoto>

    @Query(
        "DELETE FROM $TABLE_NAME WHERE id IN (:ids)"
    )
    suspend fun deletePhotosWithIds(ids: List<Int>): Int

    companion object {
        const val TABLE_NAME = "gas_station_photo"
    }
}
