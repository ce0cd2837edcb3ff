/*
 * Order as returned by the create and get endpoints, carrying its status, money and fuel amounts,
 * any error, and card or SBP payment details. Two nested enums translate the server's status and
 * error_type strings into constants.
 */
package ru.cyrodor.gasstations.features.payment.data.remote.models.create

import com.squareup.moshi.Json

import java.util.Date

import ru.cyrodor.gasstations.features.payment.data.remote.models.common.ProductDto

/**
 * The order id is a String while gasStationId and fuelTypeId are Int, unlike the String ids in the
 * request types; created and completed need a Date adapter registered with Moshi, which has none
 * built in.
 */
data class OrderDto(
    val id: String,
    @Json(name = "gas_station_id") val gasStationId: Int,
    val status: StatusDto,
    // Sum of the order
    val amount: Double,
    @Json(name = "amount_complete") val amountComplete: Double,
    @Json(name = "amount_refund") val amountRefund: Double?,
    val created: Date,
    val completed: Date?,
    val volume: Double?,
    @Json(name = "fuel_dispenser_id") val fuelDispenserId: String?,
    @Json(name = "fuel_type_id") val fuelTypeId: Int?,
    @Json(name = "fuel_type_cs_title") val fuelTypeCsTitle: String?,
    @Json(name = "fuel_price") val fuelTypePrice: Double?,
    @Json(name = "fuel_discount_price") val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    @Json(name = "fuel_quantity") val fuelQuantity: Double?,
    @Json(name = "fuel_quantity_complete") val fuelQuantityComplete: Double?,
    @Json(name = "error_type") val errorType: ErrorTypeDto?,
    @Json(name = "error_text") val errorText: String?,
    val message: String?,
    @Json(name = "point_spending") val pointSpending: Double?,
    @Json(name = "payer_contact") val payerContact: String?,
    @Json(name = "bank_response") val cardPaymentDetails: CardPaymentDetailsDto?,
    @Json(name = "sbp_response") val sbpPaymentDetails: SbpPaymentDetailsDto?,
    @Json(name = "goods") val products: List<ProductDto>?,
) {

    /**
     * REFUELING is read from the server spelling refuelling; any status not listed here fails
     * parsing.
     */
    enum class StatusDto {
        @Json(name = "pay_required")
        PAY_REQUIRED,

        @Json(name = "processing")
        PROCESSING,

        @Json(name = "pay_processing")
        PAY_PROCESSING,

        @Json(name = "refuelling")
        REFUELING,

        @Json(name = "success")
        SUCCESS,

        @Json(name = "failed")
        FAILED,
    }

    /**
     * NONE matches an empty error_type string, which differs from a missing field that leaves
     * errorType null.
     */
    enum class ErrorTypeDto(val rawValue: String) {
        @Json(name = "")
        NONE(""),

        @Json(name = "error")
        ERROR("error"),

        @Json(name = "expire")
        EXPIRE("expire"),
    }
}
