/*
 * Holds a charity fundraising recipient that Moshi reads from JSON and that is passed between
 * Android components as a Parcelable. Computed properties derive a display name, a lead photo and
 * whether the target sum is reached. writeToParcel and CREATOR must list the fields in the same
 * order, because Parcel values are read back by position.
 */
package ru.cyrodor.gasstations.models.charity

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import java.util.Date

data class CharityPerson(
    val id: Int,
    @Json(name = "starting") val startDate: Date,
    @Json(name = "ending") val endDate: Date?,
    @Json(name = "name") val firstName: String,
    @Json(name = "surname") val lastName: String?,
    @Json(name = "middle_name") val middleName: String?,
    @Json(name = "birth_date") val birthDate: Date?,
    val locality: String?,
    @Json(name = "amount") val collectedAmount: Double,
    @Json(name = "final_amount") val requiredAmount: Double,
    val diagnosis: String,
    val goal: String,
    val story: String,
    val photos: List<String>
) : Parcelable {

    /**
     * A null surname leaves a trailing space that trim removes, so firstName "A" with no surname
     * gives "A".
     */
    val name: String
        get() = "$firstName ${lastName.orEmpty()}".trim()

    /**
     * Null when the photos list is empty.
     */
    val firstImageUrl: String?
        get() = photos.firstOrNull()

    /**
     * Reaching the target exactly counts, so 500.0 collected of 500.0 required is true.
     */
    val isCollected: Boolean
        get() = collectedAmount >= requiredAmount

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        // Dates go through Serializable, which also carries null for the optional end and birth
        // dates.
        writeSerializable(startDate)
        writeSerializable(endDate)
        writeString(firstName)
        writeString(lastName)
        writeString(middleName)
        writeSerializable(birthDate)
        writeString(locality)
        writeDouble(collectedAmount)
        writeDouble(requiredAmount)
        writeString(diagnosis)
        writeString(goal)
        writeString(story)
        writeStringList(photos)
    }

    companion object CREATOR: Parcelable.Creator<CharityPerson> {
        /**
         * Reads values in exactly the write order; the !! assertions throw if a required string or
         * the photo list comes back null.
         */
        override fun createFromParcel(source: Parcel) = CharityPerson(
            source.readInt(),
            source.readSerializable() as Date,
            source.readSerializable() as Date?,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readSerializable() as Date?,
            source.readString(),
            source.readDouble(),
            source.readDouble(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.createStringArrayList()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CharityPerson?>(size)
    }
}
