/*
 * Maps refueling domain models into UI models. GasStation.toUi is the main path: it copies station
 * fields and builds an expandable feature list, where fuels and charging connectors share one fuel
 * category and services form a second. Fuel prices become display strings with a ruble sign, and
 * color strings are parsed into ARGB ints with a fallback. The other mappers copy fields one to
 * one, map enums exhaustively or stamp a fixed RUB currency; none keep state, so call order does
 * not matter.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import android.graphics.Color

import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatus
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPaymentAmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeWithPrice
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationFuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationServiceDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.SbpResponseDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation.GasStation
import ru.cyrodor.gasstations.new_design.features.charging.model.GasStationConnectorUi
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.ui.StringValue
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.toStringAsSum
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi
import ru.cyrodor.gasstations.presentation.R

/**
 * mainPhotoUrl is the first photo, or null when the list is null or empty; photoList stays null when the
 * source list is null.
 */
fun GasStation.toUi() = GasStationDetailsUi(
    id = this.id,
    number = this.number,
    address = this.address,
    location = Location(this.latitude, this.longitude, null),
    isFavorite = this.isFavorite,
    refuelingAvailable = this.refuelingAvailable,
    mainPhotoUrl = this.photoList?.firstOrNull(),
    photoList = this.photoList,
    features = convertFuelAndServiceListsToGasStationFeatures(this)
)

/**
 * Builds the top-level categories in a fixed order: fuel (id "0") first, then services (id "1"). A
 * category is added whenever its source list is non-null, even if that list is empty, so an empty
 * fuelList still yields a fuel header with no children.
 */
private fun convertFuelAndServiceListsToGasStationFeatures(
    gasStation: GasStation
): List<ExpandableAdapter.Item> {
    val details = mutableListOf<ExpandableAdapter.Item>()

    // Fuels come before connectors, e.g. two fuels and one connector give three children with the
    // connector last. Connectors only appear under the fuel category, so they are not shown when
    // fuelList is null.
    val children = (gasStation.fuelList?.map { it.toUiModel() } ?: emptyList()) +
            (gasStation.connector?.map { it.toUiModel() } ?: emptyList())

    if (gasStation.fuelList != null) {
        details.add(
            GasStationFeatureCategoryUi(
                title = StringValue.StringResource(R.string.gas_station_feature_fuel),
                children = children,
                id = "0"
            )
        )
    }

    // services is read into a local first so the null check below smart-casts it for the map call.
    val services = gasStation.services
    if (services != null) {
        details.add(
            GasStationFeatureCategoryUi(
                title = StringValue.StringResource(R.string.gas_station_feature_services),
                children = services.map { it.toUiModel() },
                id = "1"
            )
        )
    }
    return details
}

/**
 * The base price is always formatted with " ₽", while the discount price becomes null when it is
 * null or exactly 0.0. A zero discount is therefore treated like no discount, and a non-zero
 * discount is formatted the same way as the base price.
 */
private fun GasStationFuelDomain.toUiModel(): GasStationFuelUi {
    return GasStationFuelUi(
        id = fuel.id,
        title = StringValue.DynamicString(fuel.title),
        color = fuel.color.getColor(),
        ordinal = fuel.ordinal,
        isTaneko = fuel.isTaneko,
        price = price.price.toStringAsSum() + " ₽",
        discountPrice = (price.discountPrice.takeIf { it != 0.0 && it != null })
            ?.toStringAsSum()
            ?.plus(" ₽")
    )
}

// Falls back to -1 when the color string can't be parsed
private fun String.getColor(): Int {
    // Color.parseColor throws on strings it cannot parse and any exception is caught here; -1 is
    // the ARGB int of opaque white, so such a row is drawn white instead of failing the whole
    // mapping.
    return try{
        Color.parseColor(this)
    } catch (_: Exception) {
        -1
    }
}

/**
 * id and gasStationId both take gasStationId. The CHILD_FUEL type lets connectors render as fuel
 * rows. A null color also falls back to -1.
 */
private fun GasStationConnector.toUiModel(): GasStationConnectorUi {
    // Each connector starts in the INITIAL state with no custom icon; its prices and currency code
    // pass through unformatted, unlike fuel rows.
    return GasStationConnectorUi(
        gasStationId = gasStationId,
        title = StringValue.DynamicString(title),
        color = color?.getColor() ?: -1,
        iconDark = iconDark,
        iconLight = iconLight,
        ordinal = ordinal,
        typeId = typeId,
        updated = updated,
        minPrice = minPrice,
        minDiscountPrice = minDiscountPrice,
        currencyCode = currencyCode,
        type = ExpandableAdapter.Type.CHILD_FUEL,
        state = ExpandableAdapter.Item.State.INITIAL,
        id = gasStationId,
        customIcon = null
    )
}

private fun GasStationServiceDomain.toUiModel() = GasStationServiceUi(
    icon = this.icon,
    id = this.id,
    title = StringValue.DynamicString(this.title)
)

/**
 * The when is exhaustive over the enum, so adding a domain status without a UI case fails to
 * compile.
 */
fun FuelDispenserStatus.toUi(): FuelDispenserStatusUi = when (this) {
    FuelDispenserStatus.ON -> FuelDispenserStatusUi.ON
    FuelDispenserStatus.OFF -> FuelDispenserStatusUi.OFF
    FuelDispenserStatus.BUSY -> FuelDispenserStatusUi.BUSY
    FuelDispenserStatus.UNKNOWN -> FuelDispenserStatusUi.UNKNOWN
}

fun FuelPaymentAmountType.toUi(): FuelPaymentAmountTypeUi {
    // The amount kind maps one to one, and value is passed through unchanged.
    val type = when (this.type) {
        AmountType.MONEY -> AmountTypeUi.MONEY
        AmountType.LITERS -> AmountTypeUi.LITERS
        AmountType.POSTPAID -> AmountTypeUi.POSTPAID
    }

    return FuelPaymentAmountTypeUi(type, value)
}

/**
 * Values are copied field by field as they are.
 */
fun CalculatedOrderDomain.toUi(): CalculatedOrderUi = CalculatedOrderUi(
    liters = liters,
    fuelTypePrice = fuelTypePrice,
    fuelTypeDiscountPrice = fuelTypeDiscountPrice,
    kwatts = kwatts,
    chargePrice = chargePrice,
    chargeDiscountPrice = chargeDiscountPrice,
    pointSpending = pointSpending,
    amountForPay = amountForPay
)

/**
 * The currency is always RUB whatever the source; fuelType is converted through FuelType.toUi.
 */
fun FuelTypeWithPrice.toUi(): FuelTypeWithPriceUi = FuelTypeWithPriceUi(
    fuelType = this.fuelType.toUi(),
    price = this.price,
    discountPrice = this.discountPrice,
    currency = Currency.RUB
)

fun FuelType.toUi(): FuelTypeUi {
    return FuelTypeUi(
        id = this.id,
        title = this.title,
        color = this.color,
        isTaneko = this.isTaneco,
        ordinal = this.ordinal
    )
}

fun SbpResponseDomain.toUi(): SbpResponseUi {
    return SbpResponseUi(
        bankAppPaymentLink = this.bankAppPaymentLink,
        webPaymentLink = this.webPaymentLink,
        originPaymentLink = this.originPaymentLink
    )
}

fun BankDomain.toUi(): BankUi {
    return BankUi(
        id = this.id,
        externalId = this.externalId,
        name = this.name,
        bic = this.bic,
        icon = this.icon,
        ordinal = this.ordinal,
        onTop = this.onTop
    )
}

/**
 * The currency is fixed to RUB as in FuelTypeWithPrice.toUi, and the prices are copied
 * unformatted.
 */
fun FuelPrice.toUi(): FuelPriceUi {
    return FuelPriceUi(
        fuelTypeId = this.fuelTypeId,
        price = this.price,
        discountPrice = this.discountPrice,
        currency = Currency.RUB
    )
}

/**
 * Only status is converted; fuels and postpay are passed through as they are.
 */
fun FuelDispenser.toUi() = FuelDispenserUi(
    id = this.id,
    status = status.toUi(),
    fuels = fuels,
    postpay = postpay
)
