/*
 * Room data access for gas stations. Annotated queries read, observe, write and delete stations,
 * and default methods build raw SQL for filtered map markers and for the nearest station. The raw
 * builders assemble a SELECT from helper pieces, and each piece returns its SQL text together with
 * its bound values. Those values are appended in the same order as their ? marks, because
 * SimpleSQLiteQuery binds them by position. Fuel filters run in an inner grouped subquery over
 * gas_station_fuel, and feature filters join gas_station_feature on top of it. Distance ranking
 * and radius filtering happen in memory after the rows load.
 */
package ru.cyrodor.gasstations.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Transaction
import androidx.room.Update
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.core.helpers.DistanceHelper
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.GasStationNearest
import ru.cyrodor.gasstations.models.gasStation.GasStationWithDistance
import ru.cyrodor.gasstations.models.mapItem.MapItem
import kotlin.math.ceil
import kotlin.math.min

@Dao
interface GasStationDao {
    companion object {
        const val TABLE_NAME = "gas_station"
    }

    @Transaction
    @Query("SELECT * FROM $TABLE_NAME")
    fun getObservableGasStations(): Flow<List<GasStationFull>>

    /**
     * Room re-emits the list when favorites change, since favorite_gas_stations is read by the
     * subquery.
     */
    @Transaction
    @Query("SELECT * FROM $TABLE_NAME WHERE id IN (SELECT gas_station_id FROM favorite_gas_stations)")
    fun observeFavoriteGasStations(): Flow<List<GasStationFull>>

    /**
     * Returns null when no row has this id.
     */
    @Transaction
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id LIMIT 1")
    suspend fun getFullGasStationById(id: String): GasStationFull?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: GasStation)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(item: GasStation)

    @Delete
    suspend fun delete(item: GasStation)

    /**
     * Both branches of getGasStation produce id, lat, lon, itemType, isActive, itemPrice,
     * itemDiscountPrice and itemCurrency, which Room matches by name onto MapItem.
     */
    @RawQuery
    @Transaction
    suspend fun getMapGasStationsFiltered(query: SupportSQLiteQuery): List<MapItem>

    /**
     * Returns one marker per station, because no branch has a WHERE. Filters only set isActive to
     * 0 for stations that fail them, and the selected fuel decides which price columns are filled.
     */
    suspend fun getGasStation(
        searchFilter: SearchFilter,
        selectedFuelTypeId: String?
    ): List<MapItem> {
        val fuelIds = searchFilter.getFuelTypeIds()
        val featureIds = searchFilter.getFeatureTypeIds()

        val args = mutableListOf<Any?>()
        var query = ""

        // Without filters every station is active. The fuel table is joined only when a selected
        // fuel needs its price columns.
        if (fuelIds.isEmpty() && featureIds.isEmpty()) {
            val fuelData = getSelectedFuelQuery(selectedFuelTypeId)
            query = "SELECT gs.id, gs.lat, gs.lon, 1 as itemType, 1 as isActive, ${fuelData.first}"
            args.addAll(fuelData.second)
            query += "FROM $TABLE_NAME as gs "
            if (selectedFuelTypeId != null)
                query += "LEFT JOIN gas_station_fuel gs_fuel ON gs.id = gs_fuel.gas_station_id GROUP BY gs.id "
        } else {
            if (featureIds.isNotEmpty()) {
                // A station stays active only when its joined feature rows that match the
                // requested ids add up to featureIds.size and its fuel check passed. For example,
                // ids [a, b] on a station with only a sum to 1, not 2, so isActive is 0.
                query =
                    "SELECT id, lat, lon, 1 as itemType, CASE WHEN SUM(gs_feature.feature_type_id IN (${
                        getQueryParams(
                            featureIds.size
                        )
                    })) == ? THEN isFuelActive ELSE 0 END as isActive, itemPrice, itemDiscountPrice, itemCurrency "
                // The feature ids fill the IN list and the size fills the == ?, both ahead of the
                // subquery's values, matching the text order.
                args.addAll(featureIds)
                args.add(featureIds.size)
            } else {
                query = "SELECT id, lat, lon, 1 as itemType, isFuelActive as isActive, itemPrice, itemDiscountPrice, itemCurrency "
            }

            val fuelSubQuery = getFuelSubQuery(fuelIds, selectedFuelTypeId)
            query += "FROM (${fuelSubQuery.first}) "
            args.addAll(fuelSubQuery.second)

            // Grouping by id folds the feature join back to one row per station for the SUM above.
            if (featureIds.isNotEmpty()) {
                query += "LEFT JOIN ${GasStationFeaturesRelationDao.TABLE_NAME} gs_feature ON id = gs_feature.gas_station_id GROUP BY id "
            }
        }

        return getMapGasStationsFiltered(SimpleSQLiteQuery(query, args.toTypedArray()))
    }

    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getGasStationById(id: String): List<GasStation>

    @Transaction
    @Query("SELECT * FROM $TABLE_NAME WHERE id = :id")
    suspend fun getGasStationFullById(id: String): List<GasStationFull>

    @Query("SELECT * FROM $TABLE_NAME")
    suspend fun getAllGasStations(): List<GasStation>

    @Query("SELECT id FROM $TABLE_NAME")
    suspend fun getAllGasStationIds(): List<String>

    @Query("SELECT * FROM $TABLE_NAME WHERE id IN (:ids)")
    suspend fun getGasStationsByIds(ids: List<String>): List<GasStation>

    /**
     * Removes every station whose id is not listed and returns the number of rows deleted.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id NOT IN (:exceptIds)")
    suspend fun deleteGasStationsExceptPageIds(exceptIds: List<String>): Int

    /**
     * deleteGasStationsExceptIds calls this with slices of at most 999 ids.
     */
    @Query("DELETE FROM $TABLE_NAME WHERE id IN (:ids)")
    suspend fun deleteGasStationsWithIds(ids: List<String>): Int

    suspend fun deleteGasStationsExceptIds(exceptIds: List<String>): Int {
        // At most 1000 ids go straight into a single NOT IN. Larger lists are turned into the
        // complementary set and deleted in slices of 999, so no slice statement binds more than 999
        // ids.
        return if (exceptIds.size <= 1000) {
            deleteGasStationsExceptPageIds(exceptIds)
        } else {
            // The complement is computed in memory from all stored ids, so only ids absent from
            // exceptIds remain.
            val deletedIds = getAllGasStationIds().toMutableList()
            deletedIds.removeAll(exceptIds)

            val groupSize = 999
            // Example: 2500 ids to drop gives pages = 3, with slices [0,999), [999,1998) and
            // [1998,2500). Nothing to drop gives 0 pages and a count of 0.
            val pages = ceil((deletedIds.size).toDouble() / groupSize).toInt()
            var deletedCount = 0
            for (i in 0 until pages) {
                val pagedList = deletedIds.subList(i * groupSize, min((i + 1) * groupSize, deletedIds.size))
                deletedCount += deleteGasStationsWithIds(pagedList)
            }
            deletedCount
        }

    }

    /**
     * Matches the text anywhere in the id or the address. SQLite LIKE ignores ASCII case, an empty
     * query matches every row, and % or _ in the text act as wildcards.
     */
    @Query("SELECT * FROM $TABLE_NAME WHERE id LIKE '%' || :query || '%' OR address LIKE '%' || :query || '%'")
    suspend fun searchGasStations(
        query: String
    ): List<GasStationWithDistance>

    /**
     * Room maps columns by name onto GasStationNearest. getNearestGasStation supplies id, lat,
     * lon, region, number, address, photo and itemType.
     */
    @RawQuery
    @Transaction
    suspend fun getNearestGasStations(query: SupportSQLiteQuery): List<GasStationNearest>

    /**
     * Loads every station that passes the filters, sorts them in memory by DistanceHelper distance
     * to the user, and returns the closest, or null when none qualifies.
     */
    suspend fun getNearestGasStation(
        searchFilter: SearchFilter,
        userLat: Double,
        userLon: Double
    ): GasStationNearest? {
        val args = mutableListOf<Any?>()
        var query = ""

        val fuelIds = searchFilter.getFuelTypeIds()
        val featureIds = searchFilter.getFeatureTypeIds()

        val fuelSubQuery = getNearestFuelSubQuery(fuelIds)
        query =
            "SELECT id, lat, lon, region, number, address, photo, 1 as itemType FROM (${fuelSubQuery.first}) "
        args.addAll(fuelSubQuery.second)

        // The WHERE drops stations with none of the requested features, and HAVING keeps only
        // those with all of them. For example, ids [a, b] on a station with just a leave COUNT(id)
        // at 1, so the station is excluded.
        if (featureIds.isNotEmpty()) {
            query += "LEFT JOIN ${GasStationFeaturesRelationDao.TABLE_NAME} gs_feature ON id = gs_feature.gas_station_id "
            query += "WHERE gs_feature.feature_type_id IN (${
                getQueryParams(
                    featureIds.size
                )
            }) "
            query += "GROUP BY id "
            query += "HAVING COUNT(id) == ? "
            // These are bound after the subquery's fuel ids, matching the order of the ? marks.
            args.addAll(featureIds)
            args.add(featureIds.size)
        }

        val sqlQuery = SimpleSQLiteQuery(query, args.toTypedArray())
        return getNearestGasStations(sqlQuery)
            .sortedBy {
                DistanceHelper.calculateDistanceInMeters(
                    it.lat,
                    it.lon,
                    userLat,
                    userLon
                )
            }
            .firstOrNull()
    }

    /**
     * Builds the inner query for getGasStation, with one row per station. isFuelActive is 1 when
     * any of the station's fuel rows has a requested fuel id, and always 1 without a fuel filter.
     * The row also carries the selected fuel's price columns.
     */
    private fun getFuelSubQuery(
        fuelTypeIds: List<String>,
        selectedFuelTypeId: String?
    ): Pair<String, MutableList<Any?>> {
        val args = mutableListOf<Any?>()
        var query = ""
        if (fuelTypeIds.isNotEmpty()) {
            query =
                "SELECT gs.id, gs.lat, gs.lon, CASE WHEN (SUM(fuel_type_id IN (${
                    getQueryParams(
                        fuelTypeIds.size
                    )
                })) > 0) THEN 1 ELSE 0 END as isFuelActive, "
            args.addAll(fuelTypeIds)
        } else {
            query = "SELECT gs.id, gs.lat, gs.lon, 1 as isFuelActive, "
        }
        getSelectedFuelQuery(selectedFuelTypeId).let {
            query += it.first
            args.addAll(it.second)
        }
        query += "FROM $TABLE_NAME as gs "
        // The join and GROUP BY are needed whenever the select refers to gs_fuel. Otherwise the
        // plain table already yields one row per station.
        if (fuelTypeIds.isNotEmpty() || selectedFuelTypeId != null)
            query += "LEFT JOIN gas_station_fuel gs_fuel ON gs.id = gs_fuel.gas_station_id GROUP BY gs.id "
        return Pair(query, args)
    }

    /**
     * Builds the placeholder list for an IN clause: size 3 gives ?, ?, ? and size 0 gives an empty
     * string.
     */
    private fun getQueryParams(size: Int): String {
        return if (size == 0) {
            ""
        } else {
            var queryParams = "?"
            for (i in 1..<size) {
                queryParams += ", ?"
            }
            queryParams
        }
    }

    /**
     * Within a station's group, each CASE keeps only the selected fuel's value, so SUM yields that
     * price, or NULL when the station lacks that fuel. The id is added twice because the text has
     * two ? marks.
     */
    private fun getSelectedFuelQuery(selectedFuelTypeId: String?): Pair<String, MutableList<Any?>> {
        val args = mutableListOf<Any?>()
        var query = ""
        if (selectedFuelTypeId != null) {
            args.add(selectedFuelTypeId)
            args.add(selectedFuelTypeId)
            query =
                "SUM(CASE WHEN gs_fuel.fuel_type_id == ? THEN gs_fuel.price ELSE NULL END) as itemPrice, " +
                        "SUM(CASE WHEN gs_fuel.fuel_type_id == ? THEN gs_fuel.discount_price ELSE NULL END) as itemDiscountPrice, " +
                        "gs_fuel.currency_code as itemCurrency "
        } else {
            // Without a selected fuel the price columns are NULL, so outer queries still find the
            // same column names.
            query = "NULL as itemPrice, NULL as itemDiscountPrice, NULL as itemCurrency "
        }
        return Pair(query, args)
    }

    /**
     * Here the fuel filter is a WHERE, so stations with none of the requested fuels are dropped
     * rather than marked inactive. GROUP BY folds the photo and fuel joins into one row per
     * station.
     */
    private fun getNearestFuelSubQuery(fuelTypeIds: List<String>): Pair<String, MutableList<Any?>> {
        val args = mutableListOf<Any?>()
        var query = ""
        if (fuelTypeIds.isNotEmpty()) {
            query =
                "SELECT gs.id, gs.lat, gs.lon, gs.region, gs.number, gs.address, gs_photo.photo " +
                        "FROM $TABLE_NAME as gs " +
                        "LEFT JOIN gas_station_photo gs_photo ON gs.id = gs_photo.gas_station_id " +
                        "LEFT JOIN gas_station_fuel gs_fuel ON gs.id = gs_fuel.gas_station_id " +
                        "WHERE gs_fuel.fuel_type_id in (${
                            getQueryParams(
                                fuelTypeIds.size
                            )
                        }) "
            args.addAll(fuelTypeIds)
        } else {
            query =
                "SELECT gs.id, gs.lat, gs.lon, gs.region, gs.number, gs.address, gs_photo.photo " +
                        "FROM $TABLE_NAME as gs " +
                        "LEFT JOIN gas_station_photo gs_photo ON gs.id = gs_photo.gas_station_id "
        }
        query += "GROUP BY gs.id"
        return Pair(query, args)
    }

    /**
     * Reads every station and keeps those whose DistanceHelper distance is at most radiusInMeters,
     * with the boundary included.
     */
    suspend fun filterGasStation(
        userLat: Double,
        userLon: Double,
        radiusInMeters: Double
    ): List<GasStation> {
        return getAllGasStations()
            .filter { DistanceHelper.calculateDistanceInMeters(it.lat, it.lon, userLat, userLon) <= radiusInMeters }
    }
}
