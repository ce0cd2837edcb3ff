/*
 * Parcelable order model read from JSON by Moshi, with snake_case keys mapped through Json names
 * and id fields marked AsString. Beyond the raw data, it derives a dispensed percentage from the
 * ordered and completed fuel quantities. It also formats the dispenser number into a string
 * resource.
 */
package ru.cyrodor.gasstations.models.pay

import android.content.Context
import android.os.Parcelable

import com.squareup.moshi.Json

import java.util.Date

import kotlinx.parcelize.Parcelize

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.network.adapters.AsString
import ru.cyrodor.gasstations.new_design.data.charging.ChargingBodyOrderDto

/**
 * A fuel or charging order as the pay endpoints return it.
 */
@Parcelize
data class Order(
    @AsString val id: String,
    val created: Date,
    val completed: Date?,
    val status: OrderStatus,
    val type: String?,
    val volume: Double?,
    @Json(name = "gas_station_id") @AsString val gasStationId: String,
    @Json(name = "fuel_dispenser_id") @AsString val fuelDispenserId: String?,
    @Json(name = "fuel_type_id") @AsString val fuelTypeId: String?,
    @Json(name = "fuel_type_cs_title") val fuelTypeCsTitle: String?,
    @Json(name = "fuel_price") val fuelTypePrice: Double?,
    @Json(name = "fuel_discount_price") val fuelTypeDiscountPrice: Double?,
    val discount: Double?,
    @Json(name = "fuel_quantity") val fuelQuantity: Double?,
    @Json(name = "fuel_quantity_complete") val fuelQuantityComplete: Double?,
    val amount: Double,
    @Json(name = "amount_complete") val amountComplete: Double?,
    @Json(name = "amount_refund") val amountRefund: Double?,
    @Json(name = "error_text") val errorText: String?,
    val message: String?,
    @Json(name = "point_spending") val pointSpending: Double?,
    @Json(name = "payer_contact") val payerContact: String?,
    @Json(name = "bank_response") val bankResponse: BankResponse?,
    @Json(name = "sbp_response") val sbpResponse: SbpResponseDto?,
    val electro: ChargingBodyOrderDto?,
) : Parcelable {

    /**
     * Share of the ordered fuel already dispensed, 0..100; 0 while the ordered quantity is unknown.
     */
    val fuelQuantityCompletedPercent: Double
        get() {
            val quantity = fuelQuantity ?: return 0.0
            // A zero or negative ordered quantity also yields 0, so the division below never
            // divides by zero or flips sign.
            if (quantity <= 0.0) return 0.0
            // For 40.0 ordered and 10.0 completed: 10.0 * 100 / 40.0 = 25.0. A missing completed
            // amount counts as 0, and results over 100 are not capped.
            return (fuelQuantityComplete ?: 0.0) * 100 / quantity
        }

    /**
     * A null dispenser id is passed into the format as an empty string.
     */
    fun getDispenserNumber(context: Context): String =
        context.getString(R.string.fuel_payment_column_number, fuelDispenserId.orEmpty())
}
