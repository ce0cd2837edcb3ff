/*
 * Holds one promo, read from JSON with snake_case keys through the Moshi annotations and passed
 * between Android components as a Parcelable. The fields are written to the parcel and read back
 * in the same fixed order. Pages are skipped, so a promo restored from a parcel always has null
 * pages.
 */
package ru.cyrodor.gasstations.domain.offer.promo.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date
import ru.cyrodor.gasstations.models.stories.StoryPage

data class Promo (

    val id: Int,
    @Json(name = "short_title") val shortTitle: String,
    @Json(name = "period_start") val periodStart: Date?,
    @Json(name = "period_end") val periodEnd: Date?,
    val image: String?,
    @Json(name = "offer_url") val offerUrl: String,
    val content: String?,
    val pages: List<StoryPage>? = null

) : Parcelable {

    // Pages are not parcelled
    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    /**
     * The write order must match the constructor's reads exactly, because Parcel values are
     * positional. Swapping two strings here would silently swap shortTitle and image on read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(shortTitle)
        parcel.writeSerializable(periodStart)
        parcel.writeSerializable(periodEnd)
        parcel.writeString(image)
        parcel.writeString(offerUrl)
        parcel.writeString(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through a static field named CREATOR, which this named companion
     * object provides.
     */
    companion object CREATOR : Parcelable.Creator<Promo> {
        override fun createFromParcel(parcel: Parcel): Promo {
            return Promo(parcel)
        }

        override fun newArray(size: Int): Array<Promo?> {
            return arrayOfNulls(size)
        }
    }
}
