/*
 * Holds one shop's order in progress and drives it through the repository. Edits go to an
 * immutable DraftOrder exposed as a StateFlow. calculate prices the draft and writes bonuses,
 * amount and products back. create places the order with a payment method and remembers it, and
 * getOrder reloads that order by id, so it only succeeds after a successful create.
 */
package ru.cyrodor.gasstations.new_design.domain.order.interactors

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.order.OrderRepository
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.calculate.CalculatedOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.CreateOrderParams
import ru.cyrodor.gasstations.new_design.domain.order.models.create.DraftOrder
import ru.cyrodor.gasstations.new_design.domain.order.models.create.Order
import ru.cyrodor.gasstations.new_design.domain.order.models.create.PaymentMethod
import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

class OrderController(val shop: Shop, private val orderRepository: OrderRepository) {
    /**
     * Set only by a successful create and read by getOrder.
     */
    var createdOrder: Order? = null
        private set
    var usedPaymentMethod: PaymentMethod? = null
        private set

    /**
     * Each change goes through update, which replaces the whole DraftOrder with a copy.
     */
    private val _draftOrder = MutableStateFlow(DraftOrder())
    val draftOrder: StateFlow<DraftOrder> = _draftOrder.asStateFlow()

    fun setBonuses(bonuses: Int) {
        _draftOrder.update { it.copy(bonuses = bonuses.toBigDecimal()) }
    }
    fun resetBonuses() {
        _draftOrder.update { it.copy(bonuses = null) }
    }
    /**
     * Null is accepted and passed as-is to calculate and create.
     */
    fun setProducts(products: List<OrderProduct>?) {
        _draftOrder.update { it.copy(products = products) }
    }

    suspend fun calculate(): Outcome<Unit> {
            // Unset bonuses are sent as zero, and the last two arguments are passed as null by
            // position.
            val params = CalculateOrderParams(
                objectId = shop.id,
                bonuses = _draftOrder.value.bonuses ?: BigDecimal.ZERO,
                products = _draftOrder.value.products,
                null,
                null
            )

        return when (val outcome = orderRepository.calculate(params)) {
            is Outcome.Success -> {
                // Success overwrites bonuses, amount and products with the repository's values, so
                // locally chosen products are replaced by the calculated list.
                updateDraftOrder(outcome.value)
                Outcome.Success(Unit)
            }
            is Outcome.Failure -> {
                // A failed calculation clears bonuses and amountToPay; the selected products are
                // kept.
                _draftOrder.update { it.copy(bonuses = null, amountForPay = null) }
                // The repository's failure is returned unchanged.
                outcome
            }
        }
    }

    /**
     * Reads the draft at call time and does not reset it afterwards.
     */
    suspend fun create(method: PaymentMethod): Outcome<Order> {
            val params = CreateOrderParams(
                objectId = shop.id,
                bonuses = _draftOrder.value.bonuses ?: BigDecimal.ZERO,
                products = _draftOrder.value.products,
                paymentMethod = method
            )

        return orderRepository.create(params).also {
            // A failure leaves the previously stored order and payment method untouched.
            if (it is Outcome.Success) {
                usedPaymentMethod = method
                createdOrder = it.value
            }
        }
    }

    suspend fun getOrder(): Outcome<Order> {
        // Without a created order, this fails locally with IllegalStateException and makes no
        // repository call.
        return createdOrder?.let { orderRepository.getOrder(it.id) }
            ?: Outcome.Failure(
                IllegalStateException("Order is not created.")
            )
    }

    private fun updateDraftOrder(order: CalculatedOrder?) {
        _draftOrder.update { state ->
            state.copy(
                bonuses = order?.bonuses,
                amountForPay = order?.amountToPay,
                products = order?.products
            )
        }
    }
}
