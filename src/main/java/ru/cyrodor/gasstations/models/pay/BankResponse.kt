/*
 * Carries a bank payment result parsed from JSON and lets it pass between Android components as a
 * Parcel, writing and reading all seven fields as strings in one fixed order.
 */
package ru.cyrodor.gasstations.models.pay

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class BankResponse(
    @Json(name = "status")          val status: BankResponseStatus,
    @Json(name = "authcode")        val authCode: String,
    @Json(name = "description")     val description: String,
    @Json(name = "terminal")        val terminal: String,
    @Json(name = "message")         val message: String,
    @Json(name = "amount")          val amount: String,
    @Json(name = "card_num")        val cardNum: String
): Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel wrote them; if a string comes back null,
     * !! throws.
     */
    constructor(parcel: Parcel) : this(
        BankResponseStatus.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The status is stored by its enum name, for example "SUCCESS", so valueOf in the parcel
        // constructor can restore it.
        parcel.writeString(status.name)
        parcel.writeString(authCode)
        parcel.writeString(description)
        parcel.writeString(terminal)
        parcel.writeString(message)
        parcel.writeString(amount)
        parcel.writeString(cardNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this object under the name CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<BankResponse> {
        override fun createFromParcel(parcel: Parcel): BankResponse {
            return BankResponse(parcel)
        }

        override fun newArray(size: Int): Array<BankResponse?> {
            return arrayOfNulls(size)
        }
    }
}
