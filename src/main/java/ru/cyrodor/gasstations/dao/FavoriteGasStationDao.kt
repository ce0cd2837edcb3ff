/*
 * Room access to favourite gas stations: a station is added with replace on conflict and removed
 * by its gas_station_id, or all favourites are cleared at once.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity

@Dao
interface FavoriteGasStationDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFavorite(gasStation: FavoriteGasStationEntity)

    @Query("DELETE FROM favorite_gas_stations WHERE gas_station_id = :id")
    suspend fun deleteFavorite(id: String)

    @Query("DELETE FROM favorite_gas_stations")
    suspend fun deleteAll()
}
