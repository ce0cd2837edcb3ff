/*
 * Wraps the payment-related calls of PayService, covering fuel orders, EV charging orders, bank
 * cards and SBP banks. Each public suspend method builds any request body from its arguments and
 * passes the service call as a block to safeApiRequest, inherited from SuperRepository, which
 * yields the ApiResponse returned to the caller. The only state held is the injected service.
 */
package ru.cyrodor.gasstations.network.repositories

import java.math.BigDecimal

import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenserStatusWrapper
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelPrice
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationDispensersStatus
import ru.cyrodor.gasstations.models.pay.BankCard
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.models.pay.BindCardBody
import ru.cyrodor.gasstations.models.pay.BindCardResponse
import ru.cyrodor.gasstations.models.pay.CalculatedOrder
import ru.cyrodor.gasstations.models.pay.ChargingOrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.CreateChargingOrderBody
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.DeleteCardBody
import ru.cyrodor.gasstations.models.pay.GasStationPayConfig
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.pay.OrderForCalculateBody
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.services.PayService

/**
 * apiService is internal, so other code in the same module can reach PayService directly without
 * going through the safeApiRequest wrapping here.
 */
class PayRepository(
    internal val apiService: PayService
) : SuperRepository() {

    /**
     * Fetches the dispenser status for one station through the service's station-status call,
     * passing the id unchanged.
     */
    suspend fun getColumns(gasStationId: String) : ApiResponse<GasStationDispensersStatus> {
        return safeApiRequest {
            apiService.getStationStatus(gasStationId)
        }
    }

    suspend fun getBankCardList(): ApiResponse<List<BankCard>> {
        return safeApiRequest {
            apiService.getBankCardList()
        }
    }

    suspend fun bindBankCard(backRef: String): ApiResponse<BindCardResponse> {
        return safeApiRequest {
            apiService.bindBankCard(BindCardBody(backRef))
        }
    }

    suspend fun deleteBankCard(token: String): ApiResponse<Unit> {
        return safeApiRequest {
            // The delete call's result is passed through requestEmpty inside the wrapped block,
            // which is how this method ends up typed ApiResponse<Unit> with no response body.
            requestEmpty(apiService.deleteBankCard(DeleteCardBody(token)))
        }
    }

    suspend fun getPrices(gasStationId: String) : ApiResponse<List<FuelPrice>>{
        return safeApiRequest {
            apiService.getPrices(gasStationId)
        }
    }

    suspend fun getDispenserStatus(gasStationId: String, fuelDispenserId: String): ApiResponse<FuelDispenserStatusWrapper> {
        return safeApiRequest {
            apiService.getDispenserStatus(gasStationId, fuelDispenserId)
        }
    }

    /**
     * Builds the same OrderForCalculateBody as calculateOrder but calls a different endpoint and
     * yields CalculatedOrder rather than CalculatedOrderDto.
     */
    suspend fun calcOrder(
        orderId: Int?,
        type: OrderType,
        volume: BigDecimal,
        fuelTypePrice: Double,
        pointSpending: Int,
        gasStationId: String,
        fuelTypeId: String
    ) : ApiResponse<CalculatedOrder> {
        return safeApiRequest {
            // The body is built positionally in a different order from this method's parameters:
            // gasStationId and fuelTypeId come before fuelTypePrice and pointSpending. Both ids
            // are Strings, so reordering the body's fields would still compile and silently swap
            // them.
            apiService.calcOrder(
                OrderForCalculateBody(orderId, type, volume, gasStationId, fuelTypeId, fuelTypePrice, pointSpending)
            )
        }
    }

    /**
     * Takes the same inputs as calcOrder, so both body constructions must be updated together when
     * OrderForCalculateBody changes.
     */
    suspend fun calculateOrder(
        orderId: Int?,
        type: OrderType,
        volume: BigDecimal,
        fuelTypePrice: Double,
        pointSpending: Int,
        gasStationId: String,
        fuelTypeId: String
    ): ApiResponse<CalculatedOrderDto> {
        return safeApiRequest {
            apiService.calculateOrder(
                OrderForCalculateBody(orderId, type, volume, gasStationId, fuelTypeId, fuelTypePrice, pointSpending)
            )
        }
    }

    /**
     * type and chargePrice are nullable and are forwarded into the body as-is; nothing here checks
     * them.
     */
    suspend fun calcChargingOrder(
        type: String?,
        volume: BigDecimal,
        pointSpending: Int,
        gasStationId: String,
        connectorId: String,
        chargePrice: BigDecimal?
    ) : ApiResponse<CalculatedOrderDto> {
        return safeApiRequest {
            // The parameter names here differ from the body's fields: type becomes orderType and
            // volume becomes orderVolume. Named arguments keep that pairing correct whatever the
            // field order.
            apiService.calcChargingOrder(
                ChargingOrderForCalculateBody(
                    pointSpending = pointSpending,
                    orderType = type,
                    orderVolume = volume,
                    gasStationId = gasStationId,
                    connectorId = connectorId,
                    chargePrice = chargePrice
                )
            )
        }
    }

    /**
     * The two createOrder overloads are chosen at compile time by body type. A CreateOrderBody
     * goes to the service's createOrder.
     */
    suspend fun createOrder(params: CreateOrderBody): ApiResponse<Order> {
        return safeApiRequest {
            apiService.createOrder(params)
        }
    }

    /**
     * A CreateChargingOrderBody goes to the service's createCharging, returning the same Order
     * type.
     */
    suspend fun createOrder(params: CreateChargingOrderBody): ApiResponse<Order> {
        return safeApiRequest {
            apiService.createCharging(params)
        }
    }

    suspend fun getOrder(orderId: String): ApiResponse<Order> {
        return safeApiRequest {
            apiService.getOrder(orderId)
        }
    }

    suspend fun getActiveOrders(): ApiResponse<List<Order>> {
        return safeApiRequest {
            apiService.getActiveOrders()
        }
    }

    suspend fun getGasStationsPayConfig(): ApiResponse<List<GasStationPayConfig>> {
        return safeApiRequest {
            // fetchGasStationsPayConfig is not called on apiService. The result comes from
            // whatever that call resolves to, still wrapped by safeApiRequest.
            fetchGasStationsPayConfig()
        }
    }

    /**
     * scaleFormatted is sent to getBankList unchanged, so any formatting of it is done by the
     * caller.
     */
    suspend fun getSbpBanks(scaleFormatted: String) : ApiResponse<List<BankDto>> {
        return safeApiRequest {
            apiService.getBankList(scaleFormatted)
        }
    }
}
