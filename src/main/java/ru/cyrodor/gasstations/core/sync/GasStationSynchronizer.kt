/*
 * Gathers the fuel, feature and station lists, plus connector types when the electro flag is on,
 * and writes them into the Room database. performSync starts all fetches in parallel and waits for
 * the fuel, feature and station results before any write. It then saves the two dictionaries and
 * either clears the charging data or saves the connector types. Last, it reconciles each station's
 * row, features, fuels, connectors and photos in one transaction. Each save upserts the rows it
 * received and then deletes stored rows whose ids are missing from that set.
 */
package ru.cyrodor.gasstations.core.sync

import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.dao.GasStationConnectorDao
import ru.cyrodor.gasstations.dao.GasStationDao
import ru.cyrodor.gasstations.dao.GasStationFeaturesRelationDao
import ru.cyrodor.gasstations.dao.GasStationFuelsRelationDao
import ru.cyrodor.gasstations.dao.GasStationPhotoDao
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.common.sync.RetryPolicy
import ru.cyrodor.gasstations.models.Dict
import ru.cyrodor.gasstations.models.DictSyncState
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation
import ru.cyrodor.gasstations.network.repositories.FeatureTypeRepository
import ru.cyrodor.gasstations.network.repositories.FuelTypeRepository
import ru.cyrodor.gasstations.new_design.data.charging.ChargingRepositoryImpl
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntity
import ru.cyrodor.gasstations.new_design.data.charging.ConnectorTypeEntityMapper
import ru.cyrodor.gasstations.new_design.data.charging.toEntityList
import ru.cyrodor.gasstations.new_design.data.charging.GasStationDto
import ru.cyrodor.gasstations.new_design.data.charging.GasStationService
import ru.cyrodor.gasstations.new_design.domain.charging.models.ConnectorType

/**
 * Синхронизирует: fuel-dict, feature-dict, connector-dict (условно),
 * gas-station-list и gas-station-photos.
 */
class GasStationSynchronizer(
  internal val gasStationsDatabase: GasStationsDatabase,
  internal val fuelTypeRepository: FuelTypeRepository,
  internal val featureTypeRepository: FeatureTypeRepository,
  internal val gasStationService: GasStationService,
  internal val chargingRepository: ChargingRepositoryImpl,
  internal val connectorTypeEntityMapper: ConnectorTypeEntityMapper,
  internal val densityDpi: Int,
  isLoggable: Boolean,
  logger: Logger,
  syncStrategy: KeyStoreSyncStrategy,
  retryPolicy: RetryPolicy = DefaultRetryPolicy(),
  scope: CoroutineScope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO
  )
) : BaseSynchronizer(isLoggable, logger, syncStrategy, retryPolicy, scope) {

  override val tag: String = javaClass.simpleName

  /**
   * Выполняет полную синхронизацию.
   * Флаг [RemoteConfig.electroEnabled] читается в момент вызова.
   */
  override suspend fun performSync(): Result<Unit> = runCatching {
    // coroutineScope ties the async children to this call, so a failure in any fetch cancels the
    // others and is rethrown into runCatching as a failed Result. The connector result is awaited
    // only after the fuel and feature types are saved, so a failed connector fetch can leave those
    // two dictionaries already written.
    coroutineScope {
      // Запускаем запросы справочников и списка заправок параллельно;
      // типы коннекторов запрашиваются, только если флаг включен.
      val electroEnabled = RemoteConfig.electroEnabled

      val fuelDictDeferred = async { fuelDictDeferred() }
      val featureDictDeferred = async { featureDictDeferred() }
      val connectorTypesDeferred = if (electroEnabled) {
        async { connectorTypesDeferred() }
      } else null
      val gasStationsDeferred = async { gasStationsDeferred() }

      val fuelDict = fuelDictDeferred.await()
      val featureDict = featureDictDeferred.await()
      val gasStations = gasStationsDeferred.await()

      saveFuelTypes(dict = fuelDict)
      saveFeatureTypes(dict = featureDict)

      if (!electroEnabled) {
        clearElectroData()
      } else {
        // This branch runs only when electroEnabled is true, and the same value created the
        // deferred, so the safe call never yields null here.
        val connectorDict = connectorTypesDeferred?.await() as Dict<ConnectorType>
        saveConnectorTypes(connectorTypeEntityMapper.map(connectorDict))
      }

      // Stations are written after the dictionaries, so their fuel, feature and connector links
      // are stored after the type rows they refer to.
      saveGasStations(gasStations = gasStations, electroEnabled = electroEnabled)

      log(
        "Done sync. Fuel types: (${fuelDict.items?.size ?: 0}) \n" +
            "Feature types: (${featureDict.items?.size ?: 0}) \n" +
            "Gas stations: (${gasStations.size}) \n" +
            "Electro enabled: $electroEnabled"
      )
    }
  }

  /** Удаляет данные по электрозарядкам. */
  private suspend fun clearElectroData() {
    // The transaction removes the station connectors, the connector types and the "connector_type"
    // sync marker together, or none of them.
    gasStationsDatabase.withTransaction {
      gasStationsDatabase.gasStationConnectorDao().deleteAll()
      gasStationsDatabase.connectorTypeDao().deleteAll()
      gasStationsDatabase.dictSyncStateDao().deleteById("connector_type")
    }
  }

  /**
   * Null items make this a no-op, and the sync marker is left unchanged too. Rows are upserted
   * first and then pruned. For example, stored ids {1,2,3} and received ids {2,4} end as {2,4}.
   */
  private suspend fun saveFuelTypes(dict: Dict<FuelType>) {
    val items = dict.items ?: return
    gasStationsDatabase.fuelTypeDao().insert(items)
    val ids = items.map { it.id }
    gasStationsDatabase.fuelTypeDao().deleteFuelTypesExceptIds(ids)
    // The sync marker is written only after the items are stored, and it carries the dictionary's
    // updated value under the "fuel_type" key.
    gasStationsDatabase.dictSyncStateDao().insert(
      item = DictSyncState(
        id = "fuel_type",
        updated = dict.updated
      )
    )
  }

  /**
   * This follows the same upsert-then-prune order as saveFuelTypes, under the "feature_type"
   * marker key.
   */
  private suspend fun saveFeatureTypes(dict: Dict<FeatureType>) {
    val items = dict.items ?: return
    gasStationsDatabase.featureTypeDao().insert(items)
    val ids = items.map { it.id }
    gasStationsDatabase.featureTypeDao().deleteFeatureTypesExceptIds(ids)
    gasStationsDatabase.dictSyncStateDao().insert(
      item = DictSyncState(
        id = "feature_type",
        updated = dict.updated
      )
    )
  }

  /** Сохранение списка заправок. */
  private suspend fun saveGasStations(gasStations: Collection<GasStationDto>, electroEnabled: Boolean) {
    // Получаем все заправки из БД
    gasStationsDatabase.withTransaction {
      // Every write for every station runs inside this one transaction, so an exception rolls back
      // the whole reconciliation, including the final station prune.
      val gasStationDao: GasStationDao = gasStationsDatabase.gasStationDao()
      val gasStationFeaturesRelationDao: GasStationFeaturesRelationDao =
        gasStationsDatabase.gasStationFeaturesRelationDao()
      val gasStationFuelsRelationDao: GasStationFuelsRelationDao =
        gasStationsDatabase.gasStationFuelsRelationDao()
      val gasStationPhotoDao: GasStationPhotoDao = gasStationsDatabase.gasStationPhotoDao()
      val gasStationConnectorDao: GasStationConnectorDao =
        gasStationsDatabase.gasStationConnectorDao()

      // The ids are snapshotted before the loop, and the insert-or-update choice below is made
      // against this list, not against rows written during the loop.
      val gasStationId: List<String> = gasStationDao.getAllGasStationIds()
      // All photos are loaded once and filtered per station in memory. The ordinal changes made
      // later mutate these loaded objects.
      val photoList: List<GasStationPhoto> = gasStationPhotoDao.getAllPhotos()

      gasStations.forEach { dto: GasStationDto ->
        if (gasStationId.contains(dto.id).not()) {
          gasStationDao.insert(item = dto.toEntity())
        } else {
          gasStationDao.update(item = dto.toEntity())
        }

        // Null features are treated as an empty list, so a station without features still gets the
        // deleteExceptIds call, with an empty keep list.
        val features = dto.features ?: listOf()
        features.forEach { typeId ->
          gasStationFeaturesRelationDao.insert(
            item = GasStationFeatureRelation(
              gasStationId = dto.id,
              featureTypeId = typeId
            )
          )
        }
        gasStationFeaturesRelationDao.deleteExceptIds(
          gasStationId = dto.id,
          exceptIds = features.toList()
        )

        // Unlike features, null fuels skip both the insert and the prune, so the station's stored
        // fuel links are left as they were. An empty list still reaches deleteExceptIds.
        val fuels = dto.fuels
        if (fuels != null) {
          fuels.forEach { fuel ->
            gasStationFuelsRelationDao.insert(
              item = GasStationFuelRelation(dto.id, fuel)
            )
          }
          // The keep list is built from each fuel's typeId, so it matches the relation rows
          // inserted just above.
          val types = fuels.map { it.typeId }
          gasStationFuelsRelationDao.deleteExceptIds(
            gasStationId = dto.id,
            exceptIds = types
          )
        }
        // Connector links are replaced only when the flag is on and the list is non-empty. In the
        // other cases, a null or empty list, or the flag being off, every link for the station is
        // deleted.
        if (electroEnabled) {
          val connectors = dto.connector ?: emptyList()
          if (connectors.isNotEmpty()) {
            gasStationConnectorDao.insert(items = connectors.toEntityList(dto.id))
            gasStationConnectorDao.deleteExcept(
              gasStationId = dto.id,
              connectorTypeIds = connectors.map { it.typeId },
            )
          } else {
            gasStationConnectorDao.deleteByGasStationId(gasStationId = dto.id)
          }
        } else  {
          gasStationConnectorDao.deleteByGasStationId(gasStationId = dto.id)
        }

        val photos: Collection<String> = dto.photos ?: listOf()
        val dbPhotos: List<GasStationPhoto> = photoList.filter { photo ->
          photo.gasStationId == dto.id
        }
        // A photo's ordinal is its index in the received list. For example, stored a(0), b(1) and
        // received [b, c] give b updated to 0, c inserted at 1, and a deleted below.
        photos.forEachIndexed { index, photo ->
          val dbPhoto = dbPhotos.firstOrNull { dbPhoto -> dbPhoto.photo == photo }
          if (dbPhoto == null) {
            gasStationPhotoDao.insert(item = GasStationPhoto(
              gasStationId = dto.id,
              photo = photo,
              ordinal = index
            ))
          } else {
            // An update is issued only when the position actually changed, so photos that stay in
            // place cause no writes.
            if (dbPhoto.ordinal != index) {
              dbPhoto.ordinal = index
              gasStationPhotoDao.update(item = dbPhoto)
            }
          }
        }
        // Stale photos are found by their photo string and deleted by their stored ids in one
        // call. The call is skipped when there is nothing to delete.
        val deletedPhotos = dbPhotos.filter { photo ->
          photo.photo !in photos
        }
        if (deletedPhotos.isNotEmpty()) {
          gasStationPhotoDao.deletePhotosWithIds(ids = deletedPhotos.map { it.id })
        }
      }

      // Удаляем заправки, которых нет в полученном списке
      gasStationDao.deleteGasStationsExceptIds(
        exceptIds = gasStations.map { it.id }
      )
    }
  }

  /** Маппинг DTO → Entity заправки. */
  private fun GasStationDto.toEntity(): GasStation = GasStation(
    id = id,
    lat = lat,
    lon = lon,
    region = region,
    number = number,
    address = address,
    owner = owner,
    updated = updated ?: 0.0,
    isAutomatic = isAutomatic,
  )

  /**
   * This receives the dictionary already mapped to entities and follows the same upsert-then-prune
   * order, under the "connector_type" marker that clearElectroData removes.
   */
  private suspend fun saveConnectorTypes(dict: Dict<ConnectorTypeEntity>) {
    val items = dict.items ?: return
    gasStationsDatabase.connectorTypeDao().insert(items)
    val ids = items.map { it.id }
    gasStationsDatabase.connectorTypeDao().deleteConnectorTypesExceptIds(ids)
    gasStationsDatabase.dictSyncStateDao().insert(
      item = DictSyncState(
        id = "connector_type",
        updated = dict.updated
      )
    )
  }
}
