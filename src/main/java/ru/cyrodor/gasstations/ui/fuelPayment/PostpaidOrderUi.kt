/*
 * Holds a postpaid order's id, volume and state for display, built from the model order and
 * changed only by copying.
 */
package ru.cyrodor.gasstations.ui.fuelPayment

import java.math.BigDecimal

import ru.cyrodor.gasstations.models.gasStation.fuel.PostpaidOrder

data class PostpaidOrderUi(
    val id: Int,
    val volume: BigDecimal,
    val state: State
) {
    /**
     * Returns a new instance with the given state and leaves this one unchanged.
     */
    fun setState(state: State) = copy(state = state)

    companion object {
        // Converts the volume to BigDecimal through its string form, and every new order starts in
        // CONFIRM.
        fun from(order: PostpaidOrder) = PostpaidOrderUi(
            id = order.id,
            volume = order.volume.toString().toBigDecimal(),
            state = State.CONFIRM
        )
    }

    enum class State {
        CONFIRM, CONFIRMED, REJECTED, PAID
    }
}
