/*
 * Orders the three payment steps as fuel, then column, then sum. nextStep and prevStep return null
 * past either end, and a step is written to a Parcel by its name.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.models

import android.os.Parcel
import android.os.Parcelable

enum class FuelPaymentStepState : Parcelable {
    FUEL,
    COLUMN,
    SUM,
    ;

    val nextStep: FuelPaymentStepState?
        get() = when (this) {
            FUEL -> COLUMN
            COLUMN -> SUM
            SUM -> null
        }

    val prevStep: FuelPaymentStepState?
        get() = when (this) {
            FUEL -> null
            COLUMN -> FUEL
            SUM -> COLUMN
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    /**
     * Android looks up a static field named CREATOR, which naming the companion object this way
     * provides; a missing or unknown name in the parcel throws.
     */
    companion object CREATOR : Parcelable.Creator<FuelPaymentStepState> {
        override fun createFromParcel(parcel: Parcel): FuelPaymentStepState =
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<FuelPaymentStepState?> =
            arrayOfNulls(size)
    }
}
