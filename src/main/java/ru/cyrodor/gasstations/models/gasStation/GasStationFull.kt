/*
 * Room relation result that loads one gas station with its feature types (joined through
 * GasStationFeatureRelation), fuels, photos, connectors, pay config and favorite rows in a single
 * query. Computed properties build sorted or mapped copies of these lists and pick the station
 * currency. Every getter recomputes on each read, because nothing is cached, so each access sorts
 * the list again.
 */
package ru.cyrodor.gasstations.models.gasStation

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import ru.cyrodor.gasstations.models.gasStation.feature.GasStationFeatureRelation
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelRelation
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorEntity

import kotlin.comparisons.compareBy
import kotlin.comparisons.naturalOrder
import kotlin.comparisons.nullsLast
import kotlin.comparisons.thenBy

import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelWithFuel
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorFull
import ru.cyrodor.gasstations.new_design.data.charging.toDomain
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector

/**
 * Because gas_station_id is the primary key of favorite_gas_stations, favorites holds at most one
 * row per station; it is empty by default.
 */
data class GasStationFull(
    @Embedded
    val gasStation: GasStation,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            GasStationFeatureRelation::class,
            parentColumn = "gas_station_id",
            entityColumn = "feature_type_id"
        )
    )
    val featureTypes: List<FeatureType>,
    @Relation(parentColumn = "id", entityColumn = "gas_station_id", entity = GasStationFuelRelation::class)
    val fuels: List<GasStationFuelWithFuel>,
    @Relation(parentColumn = "id", entityColumn = "gas_station_id")
    val photos: List<GasStationPhoto>,
    @Relation(parentColumn = "id", entityColumn = "gas_station_id", entity = GasStationConnectorEntity::class)
    val connectors: List<GasStationConnectorFull>,
    @Relation(parentColumn = "id", entityColumn = "gas_station_id")
    val config: GasStationPayConfig?,
    @Relation(parentColumn = "id", entityColumn = "gas_station_id")
    val favorites: List<FavoriteGasStationEntity> = emptyList()
) {

    // Items without an ordinal go to the end
    val featureTypesSorted: List<FeatureType>
        get() = featureTypes.sortedWith(
            compareBy<FeatureType, Int?>(
                nullsLast(naturalOrder())
            ) { it.ordinal }.thenBy { it.title }
        )

    /**
     * Fuels sort by their fuel type's ordinal, with null ordinals last, then by fuel type title to
     * break ties.
     */
    val fuelsSorted: List<GasStationFuelWithFuel>
        get() = fuels.sortedWith(
            compareBy<GasStationFuelWithFuel, Int?>(
                nullsLast(naturalOrder())
            ) { it.fuelType.ordinal }.thenBy { it.fuelType.title }
        )

    /**
     * Photos have no tie-breaker, but sortedWith is stable, so photos with equal or null ordinals
     * keep their loaded order, with nulls at the end.
     */
    val photosSorted: List<GasStationPhoto>
        get() = photos.sortedWith(
            compareBy<GasStationPhoto, Int?>(
                nullsLast(naturalOrder())
            ) { it.ordinal }
        )

    /**
     * Each connector is mapped to its domain model before sorting, because the ordinal is read
     * from the domain type; null ordinals go last.
     */
    val connectorsDomain: List<GasStationConnector>
        get() = connectors
            .map { it.toDomain() }
            .sortedWith(
                compareBy<GasStationConnector, Int?>(
                    nullsLast(naturalOrder())
                ) { it.ordinal }
            )

    /**
     * Only the first fuel row's currency code is used; with no fuels, null is passed to
     * Currency.from.
     */
    val currency: Currency
        get() = Currency.from(
            fuels.firstOrNull()?.gasStationFuel?.currencyCode
        )

}
