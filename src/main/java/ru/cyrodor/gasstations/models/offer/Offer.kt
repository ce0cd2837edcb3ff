/*
 * Offer is a Moshi-mapped promotional offer that can also travel through Android Parcels. The
 * secondary constructor reads the fields in exactly the order writeToParcel writes them. The
 * companion's readPages decodes the optional page list.
 */
package ru.cyrodor.gasstations.models.offer

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.ArrayList
import java.util.Date
import ru.cyrodor.gasstations.models.stories.StoryPage

data class Offer(
    val id: Int,
    @Json(name = "short_title") val shortTitle: String,
    @Json(name = "period_start") val periodStart: Date?,
    @Json(name = "period_end") val periodEnd: Date?,
    val image: String?,
    val content: String?,
    val pages: List<StoryPage>?,
) : Parcelable {
    /**
     * The read order must match writeToParcel field by field. The !! on shortTitle holds for
     * parcels produced by writeToParcel, because shortTitle is a non-null property.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        parcel.readString(),
        readPages(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(shortTitle)
        parcel.writeSerializable(periodStart)
        parcel.writeSerializable(periodEnd)
        parcel.writeString(image)
        parcel.writeString(content)
        // presence flag, then size and each page
        if (pages != null) {
            parcel.writeInt(1)
            parcel.writeInt(pages.size)
            for (page in pages) {
                page.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0;
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(parcel)
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }

        /**
         * Decodes the layout written by writeToParcel: a 0 flag yields null, otherwise a count
         * follows and then that many pages. For example, 1, 2, page, page gives two pages, and an
         * empty list round-trips as 1, 0 rather than null.
         */
        private fun readPages(parcel: Parcel): List<StoryPage>? {
            if (parcel.readInt() == 0) {
                return null
            }
            var size = parcel.readInt()
            val pages = ArrayList<StoryPage>(size)
            while (size != 0) {
                pages.add(StoryPage.CREATOR.createFromParcel(parcel))
                size--
            }
            return pages
        }
    }
}
