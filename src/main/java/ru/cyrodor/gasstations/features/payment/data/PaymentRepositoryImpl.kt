/*
 * Connects the payment domain to the remote PaymentService. Each public call switches to the
 * injected dispatcher and wraps the service call in safeApiRequest. It then turns
 * ApiResponse.Success into Result.success and ApiResponse.Error into Result.failure carrying the
 * error's throwable. Private extension functions convert domain models into request DTOs on the
 * way out and response DTOs back into domain models on the way in. The three operations do not
 * depend on each other, and the class holds no state besides the service and the dispatcher.
 */
package ru.cyrodor.gasstations.features.payment.data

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
import ru.cyrodor.gasstations.features.payment.domain.PaymentRepository
import ru.cyrodor.gasstations.features.payment.domain.models.CalculatedOrder
import ru.cyrodor.gasstations.features.payment.domain.models.CardPaymentResult
import ru.cyrodor.gasstations.features.payment.domain.models.CreateOrderParams
import ru.cyrodor.gasstations.features.payment.domain.models.Order
import ru.cyrodor.gasstations.features.payment.domain.models.OrderDetails
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.features.payment.domain.models.Product
import ru.cyrodor.gasstations.features.payment.domain.models.SbpPaymentResult
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.SuperRepository

/**
 * The dispatcher defaults to Dispatchers.IO; passing another dispatcher changes where every
 * network call and mapping runs.
 */
class PaymentRepositoryImpl(
    private val service: PaymentService,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : SuperRepository(), PaymentRepository {

    /**
     * A failed request never throws from here; it is reported as a failed Result.
     */
    override suspend fun calculate(details: OrderDetails): Result<CalculatedOrder> = withContext(dispatcher) {
        when (val result = safeApiRequest { service.calculate(details.toDto()) }) {
            is ApiResponse.Success -> {
                // The returned details are rebuilt from the response, not the request. Only
                // objectId is copied from the input, while bonuses, products and the amount to pay
                // come from the server. Fuel is not passed, so it takes whatever default
                // OrderDetails declares.
                val response = CalculatedOrder(
                    details = OrderDetails(
                        objectId = details.objectId,
                        bonuses = result.data.bonuses,
                        products = result.data.goods?.map { it.toDomain() }
                    ),
                    amountToPay = result.data.amount
                )
                Result.success(response)
            }

            is ApiResponse.Error -> Result.failure(result.throwable)
        }
    }

    override suspend fun create(params: CreateOrderParams): Result<Order> = withContext(dispatcher) {
        // Mapping the OrderDto is not wrapped here, so an exception thrown while converting it
        // escapes the call instead of becoming a failed Result.
        when (val result = safeApiRequest { service.createOrder(params.toDto()) }) {
            is ApiResponse.Success -> Result.success(result.data.toDomain())

            is ApiResponse.Error -> Result.failure(result.throwable)
        }
    }

    override suspend fun getOrder(id: String): Result<Order> = withContext(dispatcher) {
        // Unlike create, the mapping runs inside runCatching, so an exception thrown while
        // converting the OrderDto becomes Result.failure instead of propagating.
        when (val result = safeApiRequest { service.getOrder(id) }) {
            is ApiResponse.Success -> runCatching { result.data.toDomain() }

            is ApiResponse.Error -> Result.failure(result.throwable)
        }
    }

    /**
     * Products travel as goods. When there is no fuel, type, fuelTypeId, fuelTypePrice and volume
     * are all sent as null.
     */
    private fun OrderDetails.toDto() = CalculateOrderParamsDto(
        gasStationId = objectId,
        pointSpending = bonuses.toInt(),
        type = fuel?.orderType?.let {
            // The when has no else branch, so adding a constant to OrderType stops compilation
            // until it is mapped here.
            when (it) {
                OrderDetails.Fuel.OrderType.MONEY -> OrderTypeDto.MONEY
                OrderDetails.Fuel.OrderType.LITERS -> OrderTypeDto.LITERS
                OrderDetails.Fuel.OrderType.POSTPAID -> OrderTypeDto.POSTPAID
            }
        },
        fuelTypeId = fuel?.id,
        fuelTypePrice = fuel?.price,
        volume = fuel?.volume,
        goods = products?.map { it.toDto() }
    )

    /**
     * pricePaid is always sent as null; only the response side fills it, and the reverse mapping
     * below copies it back.
     */
    private fun Product.toDto() = ProductDto(
        id = id,
        quantity = quantity,
        price = price,
        pricePaid = null
    )

    private fun ProductDto.toDomain() = Product(
        id = id,
        quantity = quantity,
        price = price,
        pricePaid = pricePaid
    )

    /**
     * Exactly one of token and bankId is filled: the card token for a bank card, the bank id for
     * SBP.
     */
    private fun PaymentMethod.toDto() = when (this) {
        is PaymentMethod.BankCard -> PaymentDetailsDto(
            type = PaymentDetailsDto.Type.CARD,
            token = token,
            bankId = null
        )

        is PaymentMethod.Sbp -> PaymentDetailsDto(
            type = PaymentDetailsDto.Type.SBP,
            token = null,
            bankId = bankId
        )
    }

    /**
     * The order type, order id, dispenser and fuel fields are always sent as null whatever the
     * params hold, so the created order carries only station, bonuses, payment and products.
     * Bonuses are passed unchanged here, while calculate converts them with toInt().
     */
    private fun CreateOrderParams.toDto() = CreateOrderParamsDto(
        gasStationId = objectId,
        pointSpending = bonuses,
        payment = paymentMethod.toDto(),
        type = null,
        orderId = null,
        fuelDispenserId = null,
        fuelTypePrice = null,
        fuelTypeId = null,
        volume = null,
        products = products?.map { it.toDto() },
    )

    /**
     * isSucceeded is true only when status equals SUCCESS; any other status gives false. cardNum
     * is exposed as cardNumber.
     */
    private fun CardPaymentDetailsDto.toDomain() = CardPaymentResult(
        isSucceeded = status == CardPaymentDetailsDto.StatusDto.SUCCESS,
        authCode = this.authCode,
        description = this.description,
        terminal = this.terminal,
        message = this.message,
        amount = this.amount,
        cardNumber = this.cardNum
    )

    /**
     * All three links are copied unchanged, whichever of them the server filled.
     */
    private fun SbpPaymentDetailsDto.toDomain() = SbpPaymentResult(
        bankAppPaymentLink = this.bankAppPaymentLink,
        webPaymentLink = this.webPaymentLink,
        originPaymentLink = this.originPaymentLink
    )

    /**
     * Card and SBP results are converted only when their details are present; otherwise the field
     * is null.
     */
    private fun OrderDto.toDomain() = Order(
        id = id,
        gasStationId = gasStationId,
        created = created,
        completed = completed,
        status = when (status) {
            // This when has no else branch, so every OrderDto status must have a domain
            // counterpart, and a new status fails compilation until it is mapped.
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
        errorType = when (errorType) {
            // Unlike status, any errorType other than ERROR or EXPIRE falls through to else and
            // becomes null.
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
        products = products?.map { it.toDomain() }
    )
}
