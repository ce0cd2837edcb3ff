/*
 * Holds three nullable link strings and makes them Parcelable by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order (bankApp, webClient, origin), because
 * Parcel reads values back by position, and adding a field means changing both.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.models

import android.os.Parcel
import android.os.Parcelable

data class SbpPaymentLinks(
    val bankApp: String?,
    val webClient: String?,
    val origin: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bankApp)
        parcel.writeString(webClient)
        parcel.writeString(origin)
    }

    companion object CREATOR : Parcelable.Creator<SbpPaymentLinks> {

        override fun createFromParcel(parcel: Parcel): SbpPaymentLinks = SbpPaymentLinks(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<SbpPaymentLinks?> = arrayOfNulls(size)
    }

}
