/*
 * Represents an order as returned after creation, from creation time and status through fuel,
 * amounts, errors and payment outcome. Unlike the draft and calculation models, its money values
 * are Double, and it is a plain class, so two instances are equal only when they are the same
 * object. Most fields are nullable, while amountComplete, id, created and status are always
 * present. Card and SBP outcomes sit in separate nullable fields.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models.create

import java.util.Date

import ru.cyrodor.gasstations.new_design.domain.order.models.offerings.OrderProduct

class Order(
    val id: String,
    val gasStationId: Int,
    val created: Date,
    val completed: Date?,
    val status: Status,
    val volume: Double?,
    val fuelDispenserId: String?,
    val fuelTypeId: Int?,
    val fuelTypeCsTitle: String?,
    val fuelTypePrice: Double?,
    val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    val fuelQuantity: Double?,
    val fuelQuantityComplete: Double?,
    val amount: Double?,
    val amountComplete: Double,
    val amountRefund: Double?,
    val errorType: ErrorType?,
    val errorText: String?,
    val message: String?,
    val pointSpending: Double?,
    val payerContact: String?,
    val cardPaymentResult: CardPaymentResult?,
    val sbpPaymentResult: SbpPaymentResult?,
    val products: List<OrderProduct>?,
) {

    /**
     * The six states keep their declaration order, so any use of ordinal depends on it and
     * inserting a constant shifts later ordinals.
     */
    enum class Status {
        PAY_REQUIRED,
        PROCESSING,
        PAY_PROCESSING,
        REFUELING,
        SUCCESS,
        FAILED
    }

    /**
     * The error category sits apart from errorText and message, which carry the text.
     */
    enum class ErrorType { NONE, ERROR, EXPIRE }

    /**
     * Every field is non-null, and amount is kept as a String rather than a number.
     */
    class CardPaymentResult(
        val isSucceeded: Boolean,
        val authCode: String,
        val description: String,
        val terminal: String,
        val message: String,
        val amount: String,
        val cardNumber: String,
    )

    /**
     * Any of the three links may be null.
     */
    class SbpPaymentResult(
        val bankAppPaymentLink: String?,
        val webPaymentLink: String?,
        val originPaymentLink: String?,
    )
}
