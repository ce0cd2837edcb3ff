/*
 * Reads gas station rows through the DAOs and turns them into domain GasStation models, either as
 * one-off suspend queries or as Flows that re-map each emitted list. Favorites, search history and
 * fuel prices are written through their own DAOs. Two private mappers do the conversion: a full
 * row with its relations gives a filled model, while a bare row gives one with no fuels, photos or
 * services that is never marked as a favorite. Both mappers set pricesUpdatedAt from the stored
 * last sync time and the remote interval. Most DAO work runs on the injected dispatcher, but the
 * two observable properties use Dispatchers.IO directly.
 */
package ru.cyrodor.gasstations.new_design.data.gas_stations

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.dao.FavoriteGasStationDao
import ru.cyrodor.gasstations.dao.GasStationDao
import ru.cyrodor.gasstations.dao.GasStationFuelsRelationDao
import ru.cyrodor.gasstations.dao.GasStationSearchHistoryDao
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity
import ru.cyrodor.gasstations.models.gasStation.GasStation as GasStationEntity
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.GasStationSearchHistoryEntity
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.fuel.model.FilterGroup
import ru.cyrodor.gasstations.new_design.domain.fuel.model.Fuel
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.GasStationRepository
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStationFuel
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.NearestGasStation
import ru.cyrodor.gasstations.new_design.domain.location.utils.DistanceHelper
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.services.model.Service

/**
 * Another dispatcher can be passed in place of the Dispatchers.IO default; it is used by every
 * suspend method except updateGasStationFuelPrices and by the favorites and history flows.
 */
class GasStationRepositoryImpl(
    private val gasStationDao: GasStationDao,
    private val favoriteGasStationDao: FavoriteGasStationDao,
    private val searchHistoryDao: GasStationSearchHistoryDao,
    private val fuelsRelationDao: GasStationFuelsRelationDao,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : GasStationRepository {

    /**
     * The DAO returns bare rows, so every result has isFavorite false and null fuel, photo and
     * service lists.
     */
    override suspend fun getGasStations(): List<GasStation> = withContext(dispatcher) {
        return@withContext gasStationDao.getAllGasStations()
            .map { it.toGasStation() }
    }

    /**
     * The custom getter builds a new Flow on each access. With transformLatest, a mapping still
     * running is cancelled when a newer list arrives, so only the latest list is emitted.
     */
    override val observableGasStations: Flow<List<GasStation>> get() {
        return gasStationDao.getObservableGasStations()
            .transformLatest { list -> emit(list.map { it.toGasStation() }) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * An unknown id makes the !! throw a NullPointerException. That exception, like any DAO
     * exception, is caught and returned as Outcome.Failure rather than thrown.
     */
    override suspend fun getGasStationById(id: String): Outcome<GasStation> = withContext(dispatcher) {
        return@withContext try {
            val gasStationFull = gasStationDao.getFullGasStationById(id)!!.toGasStation()
            Outcome.Success(gasStationFull)
        } catch (e: Exception) {
            Outcome.Failure(e)
        }
    }

    /**
     * Only the embedded bare row of each search result is mapped, so relation data is dropped.
     * Results are ordered by the natural order of number.
     */
    override suspend fun getGasStationsByNumberOrAddress(query: String): List<GasStation> = withContext(dispatcher) {
        return@withContext gasStationDao.searchGasStations(query)
            .asSequence()
            .map { it.gasStation.toGasStation() }
            .sortedBy {it.number}
            .toList()
    }

    /**
     * Scans every stored station and computes its distance with DistanceHelper. An empty table
     * leaves nearest null, so the method returns null.
     */
    override suspend fun getNearestGasStationTo(lat: Double, lon: Double): NearestGasStation? = withContext(dispatcher) {
        var nearest: GasStationEntity? = null
        var distanceToNearest = Double.MAX_VALUE

        gasStationDao.getAllGasStations().forEach { station ->
            val calculatedDistance = DistanceHelper.getDistanceBetween(
                lat,
                lon,
                station.lat,
                station.lon,
            )
            // Strict less-than keeps the first of equally distant stations. For distances 5, 3, 3
            // the second station wins.
            if (calculatedDistance < distanceToNearest) {
                distanceToNearest = calculatedDistance
                nearest = station
            }
        }

        // The returned distance is in whatever unit DistanceHelper.getDistanceBetween produces.
        return@withContext nearest?.let {
            NearestGasStation(
                it.id,
                it.number,
                distanceToNearest,
            )
        }
    }

    /**
     * Favorites come back as full rows, so isFavorite is derived from their favorites relation
     * rather than being forced to true.
     */
    override fun observeFavoriteGasStations(): Flow<List<GasStation>> = gasStationDao.observeFavoriteGasStations()
        .map { list -> list.map { it.toGasStation() } }
        .flowOn(dispatcher)

    /**
     * The stored favorite holds only the station id.
     */
    override suspend fun addGasStationToFavorites(id: String) {
        withContext(dispatcher) {
            favoriteGasStationDao.insertFavorite(FavoriteGasStationEntity(id))
        }
    }

    /**
     * Removes the favorite row by station id. An id that was never a favorite is handed to the DAO
     * as it is.
     */
    override suspend fun removeGasStationFromFavorites(id: String) {
        withContext(dispatcher) {
            favoriteGasStationDao.deleteFavorite(id)
        }
    }

    /**
     * Adds a history entry holding only the station id.
     */
    override suspend fun saveToSearchHistory(gasStationId: String) {
        withContext(dispatcher) {
            searchHistoryDao.insertToHistory(GasStationSearchHistoryEntity(gasStationId))
        }
    }

    /**
     * Each history item goes through a toGasStation mapper, so each emission re-reads the sync
     * timestamp used for pricesUpdatedAt.
     */
    override fun observeSearchHistory(): Flow<List<GasStation>> =
        searchHistoryDao.observeSearchHistory()
            .map { it.map { historyItem -> historyItem.toGasStation() } }
            .flowOn(dispatcher)

    /**
     * Deletes every history entry; observers of observeSearchHistory then get the DAO's updated
     * list.
     */
    override suspend fun clearSearchHistory() {
        withContext(dispatcher) {
            searchHistoryDao.deleteAll()
        }
    }

    /**
     * Uses the same pipeline as observableGasStations, so both give equal lists from the same DAO
     * source.
     */
    override val observableGeoObjects: Flow<List<GasStation>> get() {
        return gasStationDao.getObservableGasStations()
            .transformLatest { list -> emit(list.map { it.toGasStation() }) }
            .flowOn(Dispatchers.IO)
    }

    /**
     * An empty list returns before any DAO call. Otherwise every price is written under the first
     * element's gasStationId, so the call expects all items to belong to one station.
     */
    override suspend fun updateGasStationFuelPrices(fuelTypesWithPrice: List<FuelTypeWithPrice>) {
        if (fuelTypesWithPrice.isEmpty()) return
        fuelsRelationDao.updatePrices(
            gasStationId = fuelTypesWithPrice[0].gasStationId,
            fuelPrices = fuelTypesWithPrice.map { it.toFuelPrice() },
        )
    }

    /**
     * Keeps only the fuel type id and the two prices and drops the rest of the fuel type.
     */
    private fun FuelTypeWithPrice.toFuelPrice(): FuelPrice {
        return FuelPrice(
            fuelTypeId = fuelType.id,
            price = price,
            discountPrice = discountPrice,
        )
    }

    private fun GasStationFull.toGasStation(): GasStation {
        // Elapsed time is now minus the stored sync time. The stored time is returned only when
        // elapsed is at least the interval. Example: stored 1,000,000, now 1,500,000 and interval
        // 300,000 give 500,000 ≥ 300,000, so 1,000,000 is returned. An interval of 600,000 gives
        // null. So pricesUpdatedAt is set only when prices are stale.
        val lastSyncDate = run {
            val lastUpdate = System.currentTimeMillis() - KeyStoreManager.lastGasStationSyncDate
            if (lastUpdate >= RemoteConfig.gasStationPriceUpdateIntervalMs) {
                return@run KeyStoreManager.lastGasStationSyncDate
            } else {
                return@run null
            }
        }

        // A station is a favorite when its favorites relation is non-empty. Refueling is available
        // only when a config exists with refuelingAvailable set. A null updated, ordinal or
        // discount price becomes zero.
        return GasStation(
            id = gasStation.id,
            latitude = gasStation.lat,
            longitude = gasStation.lon,
            number = gasStation.number,
            address = gasStation.address,
            region = gasStation.region,
            owner = gasStation.owner,
            updated = gasStation.updated ?: 0.0,
            isFavorite = favorites.isNotEmpty(),
            isRefuelingAvailable = config != null && config.refuelingAvailable,
            services = featureTypesSorted.map { feature ->
                Service(
                    id = feature.id,
                    title = feature.title,
                    icon = ApiFactory.getGlideUrl(feature.iconUrl)?.toString(),
                    ordinal = feature.ordinal ?: 0,
                    code = feature.code?.let {
                        // Covers both feature codes, and a null feature code stays null.
                        when (it) {
                            FeatureType.Code.COFFEE -> Service.Code.COFFEE
                            FeatureType.Code.UNKNOWN -> Service.Code.UNKNOWN
                        }
                    },
                )
            },
            fuelList = fuelsSorted.map { fuel ->
                GasStationFuel(
                    fuel = Fuel(
                        id = fuel.fuelType.id,
                        title = fuel.fuelType.title,
                        color = fuel.fuelType.color,
                        isTaneko = fuel.fuelType.isTaneco,
                        filterGroup = FilterGroup(
                            title = fuel.fuelType.filterGroupTitle,
                            ordinal = fuel.fuelType.filterGroupOrdinal ?: 0
                        ),
                        ordinal = fuel.fuelType.ordinal ?: 0,
                    ),
                    price = ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.FuelPrice(
                        price = fuel.gasStationFuel.price,
                        discountPrice = fuel.gasStationFuel.discountPrice ?: 0.0,
                        currency = when (Currency.from(fuel.gasStationFuel.currencyCode)) {
                            // The stored currency code is parsed into the model Currency and
                            // mapped to the domain Currency of the same name.
                            Currency.RUB -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.RUB
                            Currency.BYR -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.BYR
                            Currency.UAH -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UAH
                            Currency.UZS -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UZS
                            // An unrecognised currency code gives a fuel price with a null
                            // currency instead of failing the mapping.
                            Currency.UNKNOWN -> null
                        },
                    ),
                    updated = fuel.gasStationFuel.updated,
                )
            },
            photoList = photos.map { it.photo },
            connectors = connectors.map { connectorFull ->
                GasStationConnector(
                    gasStation.id,
                    connectorFull.type.title,
                    connectorFull.type.color,
                    connectorFull.type.iconDark,
                    connectorFull.type.iconLight,
                    connectorFull.type.ordinal,
                    connectorFull.type.id,
                    connectorFull.connector.updated,
                    connectorFull.connector.minPrice,
                    connectorFull.connector.minDiscountPrice,
                    connectorFull.connector.currencyCode,
                )
            },
            pricesUpdatedAt = lastSyncDate
        )
    }

    /**
     * Bare rows carry no relations. fuelList, photoList and services are null, while connectors is
     * an empty list, and isFavorite and isRefuelingAvailable are always false.
     */
    private fun GasStationEntity.toGasStation(): GasStation {
        // Same staleness rule as the full-row mapper. The timestamp is shown only once the remote
        // update interval has passed since the last sync.
        val lastSyncDate = run {
            val lastUpdate = System.currentTimeMillis() - KeyStoreManager.lastGasStationSyncDate
            if (lastUpdate >= RemoteConfig.gasStationPriceUpdateIntervalMs) {
                return@run KeyStoreManager.lastGasStationSyncDate
            } else {
                return@run null
            }
        }

        return GasStation(
            id = id,
            latitude = lat,
            longitude = lon,
            number = number,
            address = address,
            region = region,
            owner = owner,
            updated = updated ?: 0.0,
            isFavorite = false,
            isRefuelingAvailable = false,
            fuelList = null,
            photoList = null,
            services = null,
            connectors = emptyList(),
            pricesUpdatedAt = lastSyncDate
        )
    }
}
