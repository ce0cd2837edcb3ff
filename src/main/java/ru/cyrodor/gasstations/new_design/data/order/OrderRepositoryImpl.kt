/*
 * Bridges the order domain layer and the remote payment service. Each public method switches to
 * the injected dispatcher and wraps the service call in safeApiRequest. It then turns the
 * resulting ApiResponse into an Outcome, so callers see either a domain model or a Throwable.
 * Private extension functions do the mapping both ways: domain parameters become request DTOs, and
 * response DTOs become domain models. Only the injected service and dispatcher are kept between
 * calls, so the methods need no particular call order.
 */
package ru.cyrodor.gasstations.new_design.data.order

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.features.payment.data.remote.PaymentService
import ru.cyrodor.gasstations.features.payment.data.remote.models.calc.CalculateOrderParamsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.common.OrderTypeDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.common.ProductDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.CardPaymentDetailsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.CreateOrderParamsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.OrderDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.PaymentDetailsDto
import ru.cyrodor.gasstations.features.payment.data.remote.models.create.SbpPaymentDetailsDto
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.order.OrderRepository
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculatedOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.CreateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.Fuel
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

/**
 * The dispatcher defaults to Dispatchers.IO, and a different dispatcher can be passed in its
 * place, for example in tests.
 */
internal class OrderRepositoryImpl(
    private val service: PaymentService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : SuperRepository(), OrderRepository {

    /**
     * Only amount, bonuses and goods are read from the response. The fuel and electricity fields
     * of the result are always null, even when the request carried fuel details. Null goods stay
     * null rather than becoming an empty list.
     */
    override suspend fun calculate(params: CalculateOrderParams): Outcome<CalculatedOrder> = withContext(dispatcher) {
        return@withContext safeApiRequest { service.calculate(params.toDto()) }.run {
            when (this) {
                is ApiResponse.Success -> Outcome.Success(CalculatedOrder(
                    amountToPay = data.amount,
                    bonuses = data.bonuses,
                    products = data.goods?.map { it.toDomain() },
                    fuel = null,
                    electricity = null,
                ))
                is ApiResponse.Error -> Outcome.Failure(throwable)
            }
        }
    }

    /**
     * Unlike getOrder, an exception thrown while mapping the OrderDto is not caught here. It
     * propagates out of the coroutine instead of becoming Outcome.Failure.
     */
    override suspend fun create(params: CreateOrderParams): Outcome<Order> = withContext(dispatcher) {
        return@withContext safeApiRequest { service.createOrder(params.toDto()) }.run {
            when (this) {
                is ApiResponse.Success -> Outcome.Success(data.toDomain())
                is ApiResponse.Error -> Outcome.Failure(this.throwable)
            }
        }
    }

    override suspend fun getOrder(id: String): Outcome<Order> = withContext(dispatcher) {
        return@withContext safeApiRequest { service.getOrder(id = id) }.run {
            return@run when (this) {
                is ApiResponse.Success -> {
                    // Any exception raised while converting the response into an Order, for
                    // example in a nested mapper, is turned into Outcome.Failure rather than
                    // thrown to the caller.
                    try {
                        Outcome.Success(data.toDomain())
                    } catch (ex: Exception) {
                        Outcome.Failure(ex)
                    }
                }
                is ApiResponse.Error -> Outcome.Failure(this.throwable)
            }
        }
    }

    /**
     * Fuel being null yields a null type, fuelTypeId, fuelTypePrice and volume together. A null
     * products list yields null goods. Bonuses are narrowed with toInt() before sending, while the
     * create request passes bonuses unchanged.
     */
    private fun CalculateOrderParams.toDto(): CalculateOrderParamsDto {
        return CalculateOrderParamsDto(
            gasStationId = objectId,
            pointSpending = bonuses.toInt(),
            null,
            type = fuel?.type?.let {
                // The when is exhaustive over Fuel.Type with no else branch, so adding an enum
                // constant forces this mapping to be updated.
                when (it) {
                    Fuel.Type.LITERS -> OrderTypeDto.LITERS
                    Fuel.Type.MONEY -> OrderTypeDto.MONEY
                    Fuel.Type.POSTPAID -> OrderTypeDto.POSTPAID
                }
            },
            fuelTypeId = fuel?.id,
            fuelTypePrice = fuel?.price,
            volume = fuel?.volume,
            goods = products?.map { it.toDto() },
        )
    }

    private fun OrderProduct.toDto(): ProductDto {
        return ProductDto(
            id = id,
            quantity = quantity,
            price = price,
            pricePaid = null,
        )
    }

    /**
     * Copies all four fields one to one, including pricePaid, which the outgoing mapping leaves
     * empty.
     */
    private fun ProductDto.toDomain(): OrderProduct {
        return OrderProduct(
            id = id,
            quantity = quantity,
            price = price,
            pricePaid = pricePaid,
        )
    }

    /**
     * The six positional nulls fill constructor parameters four through nine in declaration order.
     * Reordering CreateOrderParamsDto's constructor would silently shift which fields receive
     * null.
     */
    private fun CreateOrderParams.toDto(): CreateOrderParamsDto {
        return CreateOrderParamsDto(
            gasStationId = objectId,
            pointSpending = bonuses,
            payment = paymentMethod.toDto(),
            null,
            null,
            null,
            null,
            null,
            null,
            products = products?.map { it.toDto() },
        )
    }

    /**
     * Exactly one identifying field is set per type: a card payment sends its token with a null
     * bankId, and an SBP payment sends its bankId with a null token.
     */
    private fun PaymentMethod.toDto(): PaymentDetailsDto {
        return when (this) {
            is PaymentMethod.BankCard -> PaymentDetailsDto(
                type = PaymentDetailsDto.Type.CARD,
                token = token,
                bankId = null,
            )
            is PaymentMethod.Sbp -> PaymentDetailsDto(
                type = PaymentDetailsDto.Type.SBP,
                token = null,
                bankId = bankId,
            )
        }
    }

    /**
     * isSucceeded is true only when status equals SUCCESS; any other value, including null, gives
     * false. The cardNum field is exposed under the name cardNumber.
     */
    private fun CardPaymentDetailsDto.toDomain(): Order.CardPaymentResult {
        return Order.CardPaymentResult(
            isSucceeded = status == CardPaymentDetailsDto.StatusDto.SUCCESS,
            authCode = authCode,
            description = description,
            terminal = terminal,
            message = message,
            amount = amount,
            cardNumber = cardNum,
        )
    }

    /**
     * The three payment links are passed through unchanged, without validation.
     */
    private fun SbpPaymentDetailsDto.toDomain(): Order.SbpPaymentResult {
        return Order.SbpPaymentResult(
            bankAppPaymentLink = bankAppPaymentLink,
            webPaymentLink = webPaymentLink,
            originPaymentLink = originPaymentLink,
        )
    }

    /**
     * Nested payment details and products are mapped only when present; a null DTO field yields a
     * null domain field.
     */
    private fun OrderDto.toDomain(): Order {
        return Order(
            id = id,
            gasStationId = gasStationId,
            created = created,
            completed = completed,
            status = when (status) {
                // The status mapping is one to one and exhaustive over OrderDto.StatusDto, so a
                // new DTO status stops compilation until it is mapped here.
                OrderDto.StatusDto.PAY_REQUIRED -> Order.Status.PAY_REQUIRED
                OrderDto.StatusDto.PROCESSING -> Order.Status.PROCESSING
                OrderDto.StatusDto.PAY_PROCESSING -> Order.Status.PAY_PROCESSING
                OrderDto.StatusDto.REFUELING -> Order.Status.REFUELING
                OrderDto.StatusDto.SUCCESS -> Order.Status.SUCCESS
                OrderDto.StatusDto.FAILED -> Order.Status.FAILED
            },
            volume = volume,
            fuelDispenserId = fuelDispenserId,
            fuelTypeId = fuelTypeId,
            fuelTypeCsTitle = fuelTypeCsTitle,
            fuelTypePrice = fuelTypePrice,
            fuelTypeDiscountPrice = fuelTypeDiscountPrice,
            discount = discount,
            fuelQuantity = fuelQuantity,
            fuelQuantityComplete = fuelQuantityComplete,
            amount = amount,
            amountComplete = amountComplete,
            amountRefund = amountRefund,
            // Unknown or missing error types map to no error type
            errorType = when (errorType) {
                // Only these two DTO values produce an error type.
                OrderDto.ErrorTypeDto.ERROR -> Order.ErrorType.ERROR
                OrderDto.ErrorTypeDto.EXPIRE -> Order.ErrorType.EXPIRE
                else -> null
            },
            errorText = errorText,
            message = message,
            pointSpending = pointSpending,
            payerContact = payerContact,
            cardPaymentResult = cardPaymentDetails?.toDomain(),
            sbpPaymentResult = sbpPaymentDetails?.toDomain(),
            products = products?.map { it.toDomain() },
        )
    }
}
