package ru.cyrodor.gasstations.models.gasStation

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

data class GasStationFull(
    val gasStation: GasStation,
    val featureTypes: List<FeatureType>,
    val fuels: List<GasStationFuelWithFuel>,
    val photos: List<GasStationPhoto>,
    val connectors: List<GasStationConnectorFull>,
    val config: GasStationPayConfig?,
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
     * Fuels whose type has no ordinal go last; equal ordinals are then ordered by type title.
     */
    val fuelsSorted: List<GasStationFuelWithFuel>
        get() = fuels.sortedWith(
            compareBy<GasStationFuelWithFuel, Int?>(
                nullsLast(naturalOrder())
            ) { it.fuelType.ordinal }.thenBy { it.fuelType.title }
        )

    /**
     * The sort is stable, so photos with equal or missing ordinals keep their input order.
     */
    val photosSorted: List<GasStationPhoto>
        get() = photos.sortedWith(
            compareBy<GasStationPhoto, Int?>(
                nullsLast(naturalOrder())
            ) { it.ordinal }
        )

    /**
     * Connectors are mapped before sorting, so the domain ordinal sets the order. The list is
     * rebuilt on every access.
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
     * Only the first fuel's currency code counts. An empty fuel list passes null to Currency.from.
     */
    val currency: Currency
        get() = Currency.from(
            fuels.firstOrNull()?.gasStationFuel?.currencyCode
        )

}
