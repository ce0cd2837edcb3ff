/*
 * Holds one shop's checkout state and moves it through the payment repository. Callers set bonuses
 * and products. Then calculate() sends them for pricing and replaces the state with the returned
 * figures, or resets it if pricing fails. create() submits the current bonuses and products with a
 * payment method and remembers the resulting order, which getOrder() later fetches again by id.
 * The state is published read-only as a StateFlow, while the chosen method and the created order
 * are plain properties with private setters.
 */
package ru.cyrodor.gasstations.features.payment.domain.interactors

import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import ru.cyrodor.gasstations.features.common.Loggable
import ru.cyrodor.gasstations.features.common.Logger
import ru.cyrodor.gasstations.features.goods.presentation.common.Shop
import ru.cyrodor.gasstations.features.payment.domain.PaymentRepository
import ru.cyrodor.gasstations.features.payment.domain.models.CalculatedOrder
import ru.cyrodor.gasstations.features.payment.domain.models.CreateOrderParams
import ru.cyrodor.gasstations.features.payment.domain.models.Order
import ru.cyrodor.gasstations.features.payment.domain.models.OrderDetails
import ru.cyrodor.gasstations.features.payment.domain.models.PaymentMethod
import ru.cyrodor.gasstations.features.payment.domain.models.Product

class OrderController(
    override val isLoggable: Boolean,
    override val logger: Logger,
    val shop: Shop,
    private val paymentRepository: PaymentRepository
) : Loggable {

    override val tag: String = javaClass.simpleName

    /**
     * Starts with the shop's id, zero bonuses, no products and no payable amount.
     */
    private val _orderDetails: MutableStateFlow<State> = MutableStateFlow(
        State(
            objectId = shop.id
        )
    )
    val orderToPay: StateFlow<State> = _orderDetails.asStateFlow()

    var usedPaymentMethod: PaymentMethod? = null
        private set
    var createdOrder: Order? = null
        private set

    /**
     * Only bonuses change here, so amountForPay keeps the value from the last calculation until
     * calculate() runs again.
     */
    fun setBonuses(bonuses: Int) {
        _orderDetails.update { state ->
            state.copy(bonuses = bonuses.toBigDecimal())
        }
    }

    fun setProducts(products: List<Product>?) {
        _orderDetails.update { state ->
            state.copy(products = products)
        }
    }

    /**
     * Builds the request from the current state. The caller receives only success or the error,
     * while the state takes the repository's bonuses, products and amount on success, or is reset
     * on failure.
     */
    suspend fun calculate(): Result<Unit> {
        val orderDetails = OrderDetails(
            objectId = _orderDetails.value.objectId,
            bonuses = _orderDetails.value.bonuses,
            products = _orderDetails.value.products
        )

        return paymentRepository.calculate(orderDetails)
            .onSuccess { order -> setOrderDetails(order) }
            .onFailure { setOrderDetails(null) }
            .map { Unit }
    }

    /**
     * Takes the object id from shop.id rather than from the state; both start equal, and nothing
     * here changes objectId. The method and order are stored only when creation succeeds.
     */
    suspend fun create(method: PaymentMethod): Result<Order> {
        val params = CreateOrderParams(
            objectId = shop.id,
            bonuses = _orderDetails.value.bonuses,
            products = _orderDetails.value.products,
            paymentMethod = method
        )

        return paymentRepository.create(params).onSuccess { order ->
            usedPaymentMethod = method
            createdOrder = order
        }
    }

    /**
     * Returns a failure without calling the repository if no create() call has succeeded yet.
     */
    suspend fun getOrder(): Result<Order> {
        val orderId: String = createdOrder?.id
            ?: return Result.failure(IllegalStateException("Order is not created."))

        return paymentRepository.getOrder(orderId)
    }

    /**
     * With null, bonuses fall back to zero and the amount and products to null. For example, after
     * a failed calculation, 50 bonuses become 0 and the product list is cleared, while objectId is
     * kept.
     */
    private fun setOrderDetails(order: CalculatedOrder?) {
        _orderDetails.update { state ->
            state.copy(
                bonuses = order?.details?.bonuses ?: BigDecimal.ZERO,
                amountForPay = order?.amountToPay,
                products = order?.details?.products,
            )
        }
    }

    data class State(
        val objectId: String,
        val bonuses: BigDecimal = BigDecimal.ZERO,
        val amountForPay: BigDecimal? = null,
        val products: List<Product>? = null,
    )

}
