package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity

@Dao
interface GasStationSearchHistoryDao {

    /**
     * Returns the stations that appear in history, newest first. The CASE ranks only the four most
     * recent history ids, and any further ids rank after them. The Flow re-emits when either table
     * changes.
     */
    @Transaction
    @Query(
        "WITH strings AS (" +
            "SELECT *\n" +
            "FROM gas_stations_search_history\n" +
            "ORDER BY timestamp DESC\n" +
        ")\n" +
        "SELECT *\n" +
        "FROM gas_station\n" +
        "WHERE id IN (\n" +
            "SELECT gas_station_id\n" +
            "FROM strings)\n" +
        "ORDER BY CASE \n" +
            "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 0) THEN 0\n" +
            "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 1) THEN 1\n" +
            "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 2) THEN 2\n" +
            "WHEN id = (SELECT gas_station_id FROM strings LIMIT 1 OFFSET 3) THEN 3\n" +
            "ELSE 4\n" +
            "END ASC"
    )
    fun observeSearchHistory(): Flow<List<GasStationFull>>

    @Insert
    suspend fun insertToHistory(item: GasStationSearchHistoryEntity)

    /**
     * Removes all history rows with this id.
     */
    @Query("DELETE FROM gas_stations_search_history WHERE gas_station_id = :id")
    suspend fun deleteFromHistoryById(id: String)

    @Query("DELETE FROM gas_stations_search_history")
    suspend fun deleteAll()
}
