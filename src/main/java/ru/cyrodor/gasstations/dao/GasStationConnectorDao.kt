/*
 * Room access to the connectors of gas stations, each row tying a station to a connector type;
 * connectors are inserted in bulk, cleared entirely or per station, or pruned to a set of types,
 * and read either alone or joined with their type.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorWithType

@Dao
interface GasStationConnectorDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(items: List<GasStationConnectorEntity>)

    /**
     * Each connector row comes with its type's title, colour, icons and ordinal.
     */
    @Transaction
    @Query("SELECT $TABLE_NAME.*, t.title, t.color, t.icon_dark, t.icon_light, t.ordinal FROM $TABLE_NAME JOIN connector_type t ON t.id = $TABLE_NAME.connector_type_id WHERE gas_station_id = :gasStationId ORDER BY t.ordinal ASC")
    suspend fun getConnectorsWithTypeByStation(gasStationId: String): List<GasStationConnectorWithType>

    @Query("DELETE FROM $TABLE_NAME")
    suspend fun deleteAll()

    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id = :gasStationId")
    suspend fun deleteByGasStationId(gasStationId: String)

    /**
     * Keeps only the station's connectors whose type id is in the list and removes the station's
     * others; rows of other stations stay.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE gas_station_id = :gasStationId AND connector_type_id NOT IN (:connectorTypeIds)")
    suspend fun deleteExcept(gasStationId: String, connectorTypeIds: List<String>)

    /**
     * Returns plain rows without the type's fields, which only getConnectorsWithTypeByStation
     * adds.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE gas_station_id = :gasStationId")
    suspend fun getByGasStationId(gasStationId: String): List<GasStationConnectorEntity>

    companion object {
        const val TABLE_NAME = "gas_station_connector"
    }
}
