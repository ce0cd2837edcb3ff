/*
 * Read-only snapshot of an order: ids, creation and optional completion dates, status, fuel and
 * money figures, error details and payment results. Only amountComplete among the money fields is
 * non-null. The card and SBP results are both nullable, and nothing here keeps them exclusive.
 */
package ru.cyrodor.gasstations.features.payment.domain.models

import java.util.Date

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
    val products: List<Product>?
) {
    /**
     * Constants are only declared here; no transitions between them are defined or enforced.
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
     * Order.errorType is nullable, so null and NONE are distinct values callers may have to
     * handle.
     */
    enum class ErrorType {
        NONE,
        ERROR,
        EXPIRE
    }
}
