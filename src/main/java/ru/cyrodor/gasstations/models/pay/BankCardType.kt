/*
 * Lists bank card payment systems, maps JSON strings to the constants, and maps each constant to
 * its icon drawable.
 */
package ru.cyrodor.gasstations.models.pay

import android.content.Context
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.R

enum class BankCardType(val rawValue: String) {

    UNKNOWN("unknown"),
    @Json(name = "master_card") MASTERCARD("master_card"),
    @Json(name = "mir") MIR("mir"),
    @Json(name = "visa") VISA("visa");

    companion object {
        /**
         * Scans the constants from last to first and compares rawValue exactly, so "visa" gives
         * VISA, while "Visa" or null gives UNKNOWN.
         */
        fun from(rawValue: String?): BankCardType {
            for (idx in (BankCardType.values().size - 1) downTo 0) {
                if (BankCardType.values()[idx].rawValue == rawValue) {
                    return BankCardType.values()[idx]
                }
            }
            return BankCardType.UNKNOWN
        }
    }

    /**
     * Each constant has its own icon resource, and the result is nullable because
     * ContextCompat.getDrawable can return null.
     */
    fun getIcon(context: Context): Drawable? {
        return when (this) {
            UNKNOWN -> ContextCompat.getDrawable(context, R.drawable.fuel_payment_method_default)
            MASTERCARD -> ContextCompat.getDrawable(context, R.drawable.fuel_payment_method_mastercard_icon)
            VISA -> ContextCompat.getDrawable(context, R.drawable.fuel_payment_method_visa_icon)
            MIR -> ContextCompat.getDrawable(context, R.drawable.fuel_payment_method_mir_icon)
        }
    }
}
