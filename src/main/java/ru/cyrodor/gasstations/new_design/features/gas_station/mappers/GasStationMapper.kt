/*
 * Turns a domain GasStation into the screen model: photo, number, address, flags and a list of
 * feature categories. The fuel category holds fuel prices, an optional "current price for" row
 * and, when RemoteConfig enables it, charging connectors. Services form a second category. A third
 * coffee entry with no children is added only behind a config flag. In both price mappings,
 * unparsable colors fall back to white and a zero discount becomes null.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.mappers

import android.graphics.Color

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStation
import ru.cyrodor.gasstations.new_design.domain.geo_objects.gas_stations.model.GasStationFuel
import ru.cyrodor.gasstations.new_design.domain.services.model.Service
import ru.cyrodor.gasstations.new_design.features.charging.model.ConnectorTypeUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.gas_station.models.CurrentPrice
import ru.cyrodor.gasstations.new_design.features.gas_station.models.FeatureCategoryUi
import ru.cyrodor.gasstations.new_design.features.gas_station.models.FuelUi
import ru.cyrodor.gasstations.new_design.features.gas_station.models.GasStationUi
import ru.cyrodor.gasstations.new_design.features.gas_station.models.ServiceUi
import ru.cyrodor.gasstations.presentation.R

class GasStationMapper : Mapper<GasStation, GasStationUi> {

    /**
     * Formats the price update time as hours:minutes, day, full month name and year, with month
     * names taken from the Russian locale.
     */
    private val priceValidityDateFormat = SimpleDateFormat("HH:mm, d MMMM yyyy", Locale("ru"))

    override fun map(i: GasStation): GasStationUi {
        // When fuelList is null the whole fuel section is null, so neither the current-price row
        // nor the connectors appear even if they exist. Otherwise the price row comes first, then
        // the fuels, then the connectors.
        val fuels = i.fuelList?.map { fuel -> fuel.toFuelUi() }?.let { fuels ->
            val price = i.pricesUpdatedAt?.let { createCurrentPriceItem(it) }
            buildList {
                if (price != null) add(price)
                addAll(fuels)
                if (RemoteConfig.electroEnabled) addAll(i.connectors.map { it.toConnectorsUi() })
            }
        }

        // Only the first photo is shown, while the count is the full list size, or 0 when there is
        // no list.
        val photo = i.photoList?.firstOrNull()
        return GasStationUi(
            imageUrl = photo,
            imageQuantity = i.photoList?.size ?: 0,
            number = i.number,
            address = i.address,
            features = buildList {
                // The fuel and services categories are always added, even with null children, and
                // each category has a fixed id of 0, 1 or 2.
                add(
                    FeatureCategoryUi(
                        id = "0",
                        title = StringValue.StringResource(R.string.gas_station_feature_fuel),
                        children = fuels
                    )
                )

                add(
                    FeatureCategoryUi(
                        id = "1",
                        title = StringValue.StringResource(R.string.gas_station_feature_services),
                        children = i.services?.map { it.toServiceUi() }
                    )
                )

                // A null service list counts as having no coffee.
                val haveCoffee = i.services?.any { it.code == Service.Code.COFFEE } ?: false
                if (RemoteConfig.isNewDesignGoodsEnabled && haveCoffee) {
                    add(
                        FeatureCategoryUi(
                            id = "2",
                            title = StringValue.StringResource(R.string.goods_buy_coffee),
                            children = null,
                            customIcon = ru.cyrodor.gasstations.R.drawable.ic_coffee_cup
                        )
                    )
                }
            },
            isFavorite = i.isFavorite,
            isRefuelingAvailable = i.isRefuelingAvailable
        )
    }

    /**
     * pricesUpdatedAt is taken as milliseconds since the epoch, as Date(Long) expects, and is
     * formatted into the current_price_for string.
     */
    private fun createCurrentPriceItem(pricesUpdatedAt: Long): CurrentPrice {
        val title = StringValue.StringResource(
            ru.cyrodor.gasstations.R.string.current_price_for,
            priceValidityDateFormat.format(Date(pricesUpdatedAt))
        )
        return CurrentPrice(
            title = title,
            id = "1"
        )
    }

    /**
     * Taneko fuels get a composed title: the fuel title plus a space, followed by the taneko
     * string resource.
     */
    private fun GasStationFuel.toFuelUi() = FuelUi(
        id = fuel.id,
        title =  if (fuel.isTaneko) StringValue.ComposableString(StringValue.DynamicString(fuel.title+ " "), StringValue.StringResource(R.string.taneko)) else StringValue.DynamicString(fuel.title),
        color = try {
            // Any exception from parsing the color string, including a bad format, yields white
            // instead of failing the whole mapping.
            Color.parseColor(fuel.color)
        } catch (e: Exception) {
            Color.WHITE
        },
        currency = price.currency ?: Currency.RUB,
        price = price.price,
        discountPrice =
        if (price.discountPrice != 0.0) price.discountPrice
        else null,
        isTaneko = fuel.isTaneko
    )

    /**
     * Connectors use the same white color fallback and turn a 0.0 minimum discount into null, so
     * no discount is shown.
     */
    private fun GasStationConnector.toConnectorsUi() = ConnectorTypeUi(
        id = gasStationId,
        backendId = typeId,
        title = StringValue.DynamicString(title),
        color = try {
            Color.parseColor(color)
        } catch (e: Exception) {
            Color.WHITE
        },
        iconUrl = iconLight,
        price = minPrice,
        discountPrice =
        if (minDiscountPrice != 0.0) minDiscountPrice
        else null,
    )

    private fun Service.toServiceUi() = ServiceUi(
        id = id,
        title = StringValue.DynamicString(title),
        iconUrl = icon
    )
}
