/*
 * Gives the model classes second names for use on the database side. A typealias is the same type,
 * not a copy, so any change to a model's fields changes its row and must still match its table
 * schema.
 */
package ru.cyrodor.gasstations.core.database

import ru.cyrodor.gasstations.models.DictSyncState
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.models.gasStation.FavoriteGasStationEntity
import ru.cyrodor.gasstations.models.gasStation.GasStation
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.models.spring.Spring
import ru.cyrodor.gasstations.models.spring.SpringImpurity
import ru.cyrodor.gasstations.models.spring.SpringPhoto
import ru.cyrodor.gasstations.models.user.UserKeyValue

/*
 * The databases list their tables under these names; the rows are the model classes the DAOs
 * read and write.
 */
typealias GasStationEntity = GasStation
typealias FuelTypeEntity = FuelType
typealias GasStationFuelRelationEntity = GasStationFuelRelation
typealias FeatureTypeEntity = FeatureType
typealias GasStationFeatureRelationEntity = GasStationFeatureRelation
typealias GasStationPhotoEntity = GasStationPhoto
typealias GasStationPayConfigEntity = GasStationPayConfig
typealias DictSyncStateEntity = DictSyncState
typealias GasStationFavoriteEntity = FavoriteGasStationEntity

/**
 * Spring rows live in SpringDatabase, where spring_photo and spring_impurity point at spring
 * through spring_id with cascading update and delete.
 */
typealias SpringDb = Spring
typealias SpringPhotoDb = SpringPhoto
typealias SpringImpurityDb = SpringImpurity

/**
 * These map to user_key_value, where only value may be null, and to card_level_info, keyed by
 * level.
 */
typealias UserKVDb = UserKeyValue
typealias CardLevelInfoDb = CardLevelInfo
