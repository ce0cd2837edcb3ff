package ru.cyrodor.gasstations.ui.new_design.refueling

import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.GasStationFull
import ru.cyrodor.gasstations.models.gasStation.GasStationPhoto
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.models.pay.BankResponse
import ru.cyrodor.gasstations.models.pay.BankResponseStatus
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderStatus
import ru.cyrodor.gasstations.models.pay.SbpResponseDto
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.data.charging.GasStationConnectorFull
import ru.cyrodor.gasstations.new_design.domain.charging.models.ChargingInfoOrder
import ru.cyrodor.gasstations.new_design.domain.charging.models.GasStationConnector
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankResponseDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankResponseStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FilterGroupDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenser
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDispenserStatus
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelPriceDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.FuelTypeDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationFuelDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.GasStationServiceDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.SbpResponseDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.gasstation.GasStation
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserStatusUi
import ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models.FuelDispenserUi

/**
 * Values go in by position, so their order has to follow the CalculatedOrderDomain constructor;
 * swapping two values of the same type would still compile.
 */
fun CalculatedOrderDto.toDomain(): CalculatedOrderDomain =
    CalculatedOrderDomain(
        liters, fuelTypePrice, fuelTypeDiscountPrice,
        kwatts, chargePrice, chargeDiscountPrice,
        bonuses, amount
    )

/**
 * Copies the order field by field, converting the status and the two optional nested responses; a
 * null bankResponse or sbpResponse stays null. chargingInfo is always built: when electro is null,
 * each of its nine fields is null rather than chargingInfo itself, so an order with no electro
 * data still carries a ChargingInfoOrder full of nulls.
 */
fun Order.toDomain() = OrderDomain(
    id, created, completed,
    status = when(status) {
        // Each order status maps one to one to the domain status of the same name.
        OrderStatus.PAY_REQUIRED -> OrderStatusDomain.PAY_REQUIRED
        OrderStatus.PROCESSING -> OrderStatusDomain.PROCESSING
        OrderStatus.PAY_PROCESSING -> OrderStatusDomain.PAY_PROCESSING
        OrderStatus.REFUELING -> OrderStatusDomain.REFUELING
        OrderStatus.SUCCESS -> OrderStatusDomain.SUCCESS
        OrderStatus.FAILED -> OrderStatusDomain.FAILED
    },
    type, volume,
    gasStationId, fuelDispenserId,
    fuelTypeId, fuelTypeCsTitle, fuelTypePrice, fuelTypeDiscountPrice,
    discount, fuelQuantity, fuelQuantityComplete,
    amount, amountComplete, amountRefund, errorText, message,
    pointSpending, payerContact,
    bankResponse?.toDomain(),
    sbpResponse?.toDomain(),
    chargingInfo = ChargingInfoOrder(
        electro?.connectorId, electro?.connectorTypeId, electro?.connectorTitle,
        electro?.chargePrice, electro?.chargeDiscountPrice,
        electro?.totalKw, electro?.currentChargeKw, electro?.chargingTimeInMinutes,
        electro?.timeBeforeEndInMinutes
    )
)

/**
 * Maps the two bank statuses one to one and copies the remaining fields in constructor order.
 */
fun BankResponse.toDomain(): BankResponseDomain =
    BankResponseDomain(
        when(status) {
            BankResponseStatus.SUCCESS -> BankResponseStatusDomain.SUCCESS
            BankResponseStatus.ERROR -> BankResponseStatusDomain.ERROR
        },
        authCode, description, terminal, message, amount, cardNum
    )

/**
 * The three payment links are copied unchanged.
 */
fun SbpResponseDto.toDomain(): SbpResponseDomain =
    SbpResponseDomain(
        bankAppPaymentLink, webPaymentLink, originPaymentLink
    )

/**
 * The icon path is resolved through ApiFactory.getGlideUrl; when that yields null, the domain icon
 * is null instead of the raw path.
 */
fun BankDto.toDomain(): BankDomain =
    BankDomain(
        id, externalId, name, bic, ApiFactory.getGlideUrl(icon)?.toStringUrl(), ordinal, onTop
    )

/**
 * Only the status is converted; fuels and postpay pass through as they are.
 */
fun FuelDispenserUi.toDomain() = FuelDispenser(
    id, status.toDomain(), fuels, postpay
)

fun FuelDispenserStatusUi.toDomain() =
    when (this) {
        FuelDispenserStatusUi.ON -> FuelDispenserStatus.ON
        FuelDispenserStatusUi.OFF -> FuelDispenserStatus.OFF
        FuelDispenserStatusUi.BUSY -> FuelDispenserStatus.BUSY
        // UNKNOWN has no domain counterpart and is folded into OFF, so a dispenser whose state is
        // unknown is handled the same as one that is switched off.
        FuelDispenserStatusUi.UNKNOWN -> FuelDispenserStatus.OFF
    }

fun FuelType.toDomain() =
    FuelTypeDomain(
        id, title, parsedColor, isTaneco
    )

/**
 * Flattens the nested station record into one GasStation. Missing values get defaults: updated
 * becomes 0.0, missing ordinals become 0, and a null discount price becomes 0.0.
 * refuelingAvailable is true only when config exists and its flag is true, and isFavorite is
 * always false here. Services and fuels keep the order of featureTypesSorted and fuelsSorted, and
 * photoList keeps only the photo value of each GasStationPhoto.
 */
fun GasStationFull.toDomain() = GasStation(
    id = gasStation.id,
    latitude = gasStation.lat,
    longitude = gasStation.lon,
    number = gasStation.number,
    address = gasStation.address,
    region = gasStation.region,
    owner = gasStation.owner,
    updated = gasStation.updated ?: 0.0,
    isFavorite = false,
    refuelingAvailable = config?.refuelingAvailable == true,
    services = featureTypesSorted.map { ft ->
        GasStationServiceDomain(
            ft.id,
            ft.title,
            ApiFactory.getGlideUrl(ft.iconUrl)?.toString(),
            ft.ordinal ?: 0
        )
    },
    fuelList = fuelsSorted.map { fuel ->
        GasStationFuelDomain(
            FuelDomain(
                fuel.fuelType.id,
                fuel.fuelType.title,
                fuel.fuelType.color,
                fuel.fuelType.isTaneco,
                filterGroup = FilterGroupDomain(
                    title = fuel.fuelType.filterGroupTitle,
                    ordinal = fuel.fuelType.filterGroupOrdinal ?: 0
                ),
                ordinal = fuel.fuelType.ordinal ?: 0
            ),
            FuelPriceDomain(
                fuel.gasStationFuel.price,
                fuel.gasStationFuel.discountPrice ?: 0.0,
                when(Currency.from(fuel.gasStationFuel.currencyCode)) {
                    // The domain Currency needs its full package name because the imported
                    // Currency is the model enum. The code is first parsed with Currency.from, and
                    // each value then maps to the domain value of the same name.
                    Currency.RUB -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.RUB
                    Currency.BYR -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.BYR
                    Currency.UAH -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UAH
                    Currency.UZS -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UZS
                    Currency.UNKNOWN -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UNKNOWN
                }
            ),
            updated = fuel.gasStationFuel.updated
        )
    },
    photoList = photos.map(GasStationPhoto::photo),
    connector = connectors.map { it.toDomain() }
)

/**
 * Merges a connector row with its type: display fields come from type, while ids, update time and
 * prices come from connector. currencyCode stays a raw code, without the Currency conversion that
 * fuel prices get.
 */
fun GasStationConnectorFull.toDomain() = GasStationConnector(
    gasStationId = connector.gasStationId,
    title = type.title,
    color = type.color,
    iconDark = type.iconDark,
    iconLight = type.iconLight,
    ordinal = type.ordinal,
    typeId = connector.typeId,
    updated = connector.updated,
    minPrice = connector.minPrice,
    minDiscountPrice = connector.minDiscountPrice,
    currencyCode = connector.currencyCode
)
