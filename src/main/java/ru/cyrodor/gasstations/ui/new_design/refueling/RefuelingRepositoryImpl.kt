/*
 * Adapts the network PayRepository to the domain RefuelingRepository for fuel and charging orders.
 * Each suspend call maps domain or UI inputs onto request models, calls PayRepository, and
 * converts ApiResponse Success or Error into Outcome Success or Failure rather than throwing. Most
 * calls switch to the injected dispatcher first. Order creation builds a request body from the
 * selections held in OrderData or ChargingData and fails early if a required one is missing. The
 * most recent SBP bank id is stored in and read from KeyStoreManager, which is state shared
 * process-wide.
 */
package ru.cyrodor.gasstations.ui.new_design.refueling

import java.math.BigDecimal

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculatedOrderDto
import ru.cyrodor.gasstations.models.pay.CreateChargingOrderBody
import ru.cyrodor.gasstations.models.pay.CreateOrderBody
import ru.cyrodor.gasstations.models.pay.OrderPayment
import ru.cyrodor.gasstations.models.pay.OrderPaymentType
import ru.cyrodor.gasstations.models.pay.OrderType
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.PayRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.refueling.model.AmountType
import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.CalculatedOrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderDomain
import ru.cyrodor.gasstations.new_design.domain.refueling.repository.RefuelingRepository
import ru.cyrodor.gasstations.new_design.domain.user.payment_methods.models.PaymentMethod
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingAmountType
import ru.cyrodor.gasstations.new_design.features.charging.main.model.ChargingData
import ru.cyrodor.gasstations.new_design.features.refueling.model.OrderData

/**
 * The dispatcher defaults to Dispatchers.IO. Injecting another one, such as a test dispatcher,
 * changes where every withContext block in this class runs.
 */
class RefuelingRepositoryImpl(
    private val payRepository: PayRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : RefuelingRepository {
    /**
     * Maps the domain AmountType one-to-one onto the network OrderType and returns the server's
     * calculation as a CalculatedOrderDomain. An ApiResponse.Error becomes Outcome.Failure
     * carrying the same throwable.
     */
    override suspend fun calcOrder(
        type: AmountType,
        volume: BigDecimal,
        fuelTypePrice: Double,
        pointSpending: Int,
        gasStationId: String,
        fuelTypeId: String
    ): Outcome<CalculatedOrderDomain> = withContext(dispatcher) {
        // The first argument is passed positionally as null. All the others are passed by name.
        when (val response = payRepository.calculateOrder(
            null,
            type = when (type) {
                AmountType.MONEY -> OrderType.MONEY
                AmountType.LITERS -> OrderType.LITERS
                AmountType.POSTPAID -> OrderType.POSTPAID
            },
            volume = volume,
            fuelTypePrice = fuelTypePrice,
            pointSpending = pointSpending,
            gasStationId = gasStationId,
            fuelTypeId = fuelTypeId
        )) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                return@withContext Outcome.Success(response.data.toDomain())
            }
        }
    }

    /**
     * Unlike calcOrder, the amount type is not mapped through OrderType. Its rawValue is sent as
     * is, and the charge price stays a BigDecimal.
     */
    override suspend fun calcChargingOrder(
        orderType: ChargingAmountType,
        volume: BigDecimal,
        gasStationId: String,
        connectorId: String,
        chargePrice: BigDecimal,
        pointSpending: Int
    ): Outcome<CalculatedOrderDomain> = withContext(dispatcher) {
        when (val response = payRepository.calcChargingOrder(
            type = orderType.rawValue,
            volume = volume,
            pointSpending = pointSpending,
            gasStationId = gasStationId,
            connectorId = connectorId,
            chargePrice = chargePrice
        )) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                return@withContext Outcome.Success(response.data.toDomain())
            }
        }
    }

    /**
     * This is a member extension, so it can only be called within this class's scope. Two fields
     * are renamed: the DTO's bonuses become pointSpending and amount becomes amountForPay. The
     * other fields are copied by the same name.
     */
    fun CalculatedOrderDto.toDomain(): CalculatedOrderDomain {
        return CalculatedOrderDomain(
            liters = liters,
            fuelTypePrice = fuelTypePrice,
            fuelTypeDiscountPrice = fuelTypeDiscountPrice,
            kwatts = kwatts,
            chargePrice = chargePrice,
            chargeDiscountPrice = chargeDiscountPrice,
            pointSpending = bonuses,
            amountForPay = amount
        )
    }

    /**
     * Returns null as soon as any of shop, fuel type with price, dispenser, calculated order or
     * payment method is unset, checked in that order. createOrder turns that null into a Failure.
     * selectedAmountType is used without a null check.
     */
    private fun createOrderParams(orderData: OrderData): CreateOrderBody? {
        val shop = orderData.shop ?: return null
        val fuelTypeWithPrice = orderData.selectedFuelTypeWithPriceUi ?: return null
        val fuelDispenser = orderData.selectedFuelDispenser ?: return null
        val calculatedOrder = orderData.calculatedOrderUi ?: return null
        val paymentMethodUi = orderData.selectedPaymentMethod ?: return null

        val createOrderParams = CreateOrderBody(
            gasStationId = shop.id,
            fuelDispenserId = fuelDispenser.id,
            fuelTypeId = fuelTypeWithPrice.fuelType.id,
            fuelTypePrice = fuelTypeWithPrice.price,
            type = when (orderData.selectedAmountType) {
                AmountType.MONEY -> OrderType.MONEY
                AmountType.LITERS -> OrderType.LITERS
                AmountType.POSTPAID -> OrderType.POSTPAID
            },
            volume = calculatedOrder.getVolumeForAmountType(orderData.selectedAmountType),
            pointSpending = calculatedOrder.pointSpending,
            payment = when(paymentMethodUi) {
                is PaymentMethod.BankCard -> {
                    OrderPayment(
                        type = OrderPaymentType.CARD,
                        token = paymentMethodUi.token,
                    )
                }
                is PaymentMethod.Sbp -> {
                    OrderPayment(
                        type = OrderPaymentType.SBP,
                        bankId = paymentMethodUi.bankId,
                    )

                }
            }
        )
        return createOrderParams
    }

    /**
     * Uses the same early-null pattern as createOrderParams, over gas station, connector,
     * calculated order and payment method. The amount type is not null-checked. The charge price
     * comes from the selected connector, not from the calculated order.
     */
    private fun createChargingOrderParams(orderData: ChargingData): CreateChargingOrderBody? {
        val gasStation = orderData.gasStation ?: return null
        val connector = orderData.selectedConnector ?: return null
        val amountType = orderData.selectedAmountType
        val calculatedOrder = orderData.calculatedOrderUi ?: return null
        val paymentMethod = orderData.selectedPaymentMethod ?: return null

        return CreateChargingOrderBody(
            gasStationId = gasStation.id,
            type = orderData.selectedAmountType.rawValue,
            chargePrice = connector.price,
            volume = calculatedOrder.getVolumeForAmountType(amountType),
            pointSpending = calculatedOrder.pointSpending,
            connectorId = connector.id,
            payment = when(paymentMethod) {
                is PaymentMethod.BankCard -> {
                    OrderPayment(
                        type = OrderPaymentType.CARD,
                        token = paymentMethod.token,
                    )
                }
                is PaymentMethod.Sbp -> {
                    OrderPayment(
                        type = OrderPaymentType.SBP,
                        bankId = paymentMethod.bankId,
                    )
                }
            }
        )
    }

    /**
     * Runs on the dispatcher. A missing selection yields Outcome.Failure with an
     * IllegalStateException before any network call is made.
     */
    override suspend fun createOrder(orderData: OrderData): Outcome<OrderDomain> = withContext(dispatcher) {
        val createOrderParams = createOrderParams(orderData) ?: return@withContext Outcome.Failure(
            IllegalStateException("Ошибка")
        )

        when (val response = payRepository.createOrder(
            createOrderParams
        )) {
            is ApiResponse.Success -> {
                Outcome.Success(response.data.toDomain())
            }

            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }
        }
    }

    /**
     * This overload is chosen when the argument is ChargingData. The CreateChargingOrderBody it
     * builds then selects the matching payRepository.createOrder overload. Both paths produce an
     * OrderDomain.
     */
    override suspend fun createOrder(orderData: ChargingData): Outcome<OrderDomain> = withContext(dispatcher) {
        val createOrderParams = createChargingOrderParams(orderData) ?: return@withContext Outcome.Failure(
            IllegalStateException("Ошибка")
        )

        when (val response = payRepository.createOrder(
            createOrderParams
        )) {
            is ApiResponse.Success -> {
                Outcome.Success(response.data.toDomain())
            }

            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }
        }
    }

    /**
     * scaleFormatted is forwarded unchanged. Each bank in a successful response is mapped to
     * BankDomain in the same order, so an empty list stays an empty Success.
     */
    override suspend fun getSbpBanks(scaleFormatted: String): Outcome<List<BankDomain>> = withContext(dispatcher) {
        when (val response = payRepository.getSbpBanks(scaleFormatted)) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }

            is ApiResponse.Success -> {
                Outcome.Success(response.data.map { it.toDomain() })
            }
        }
    }

    /**
     * Passes orderId straight through. Success and Error map the same way as in createOrder, so a
     * polling caller receives the same OrderDomain shape.
     */
    override suspend fun getOrder(orderId: String): Outcome<OrderDomain> = withContext(dispatcher) {
        when (val response = payRepository.getOrder(orderId)) {
            is ApiResponse.Error -> {
                Outcome.Failure(response.throwable)
            }
            is ApiResponse.Success -> {
                Outcome.Success(response.data.toDomain())
            }
        }
    }

    /**
     * There is no withContext here, so the network call runs in whatever coroutine context the
     * caller uses, not on the injected dispatcher.
     */
    override suspend fun getActiveOrders(): Outcome<List<OrderDomain>> {
        when (val response = payRepository.getActiveOrders()) {
            is ApiResponse.Success -> {
                return Outcome.Success(response.data.map { it.toDomain() })
            }
            is ApiResponse.Error -> {
                return Outcome.Failure(response.throwable)
            }
        }
    }

    /**
     * Writes to KeyStoreManager, accessed through its type name. The value is therefore shared by
     * every instance of this repository and is what getRecentSbpBankId reads back.
     */
    override fun setRecentSbpBankId(id: String) {
        KeyStoreManager.recentSbpBankId = id
    }

    /**
     * The return type is nullable, so callers must handle the case where no id is stored.
     */
    override fun getRecentSbpBankId(): String? {
        return KeyStoreManager.recentSbpBankId
    }

}
