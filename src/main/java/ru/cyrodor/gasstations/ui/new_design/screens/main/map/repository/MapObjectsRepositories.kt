/*
 * Holds one process-wide gas station repository built from the database singleton's DAOs.
 * GasStationsDatabase.getInstance is not called until the property is first read.
 */
package ru.cyrodor.gasstations.ui.new_design.screens.main.map.repository

import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.data.gas_stations.GasStationRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository

/**
 * Repositories of the map objects shared by the whole process, built on first use.
 */
object MapObjectsRepositories {

    /**
     * by lazy is synchronized by default, so concurrent first reads still build a single instance.
     */
    val gasStationsRepository: GasStationRepository by lazy {
        val database = GasStationsDatabase.getInstance()
        GasStationRepositoryImpl(
            gasStationDao = database.gasStationDao(),
            favoriteGasStationDao = database.favoriteGasStationDao(),
            searchHistoryDao = database.searchHistoryDao(),
            fuelsRelationDao = database.gasStationFuelsRelationDao(),
        )
    }
}
