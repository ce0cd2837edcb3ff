/*
 * Holds the three payment links returned as JSON, and lets them pass between Android components as
 * a Parcelable. Moshi maps the links from the named JSON keys, and any of them may be null.
 */
package ru.cyrodor.gasstations.models.pay

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

class SbpResponseDto(
    @Json(name = "mobile_payment_url") val bankAppPaymentLink: String?,
    @Json(name = "web_payment_url") val webPaymentLink: String?,
    @Json(name = "original_payment_url") val originPaymentLink: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SbpResponseDto> {
            override fun createFromParcel(source: Parcel): SbpResponseDto = SbpResponseDto(
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<SbpResponseDto?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes the links in declared order. createFromParcel reads them back in that same order, so
     * the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bankAppPaymentLink)
        dest.writeString(webPaymentLink)
        dest.writeString(originPaymentLink)
    }
}
