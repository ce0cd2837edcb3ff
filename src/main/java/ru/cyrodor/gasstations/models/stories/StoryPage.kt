/*
 * Holds one story page as parsed from JSON, where Moshi maps show_content_button onto
 * showContentButton, and makes it Parcelable so it can pass between Android components. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them, so a change to one
 * needs the same change in the other.
 */
package ru.cyrodor.gasstations.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class StoryPage(
    val id: Int,
    val ordinal: Int,
    val title: String?,
    val description: String?,
    val conditions: String?,
    val duration: Int?,
    val image: String?,
    val imageId: Int?,
    @Json(name = "show_content_button")
    val showContentButton: Boolean = false
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(ordinal)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(conditions)
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(image)
        if (imageId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageId)
        }
        // Read back as true for any non-zero Int.
        parcel.writeInt(if (showContentButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryPage> {
        override fun createFromParcel(parcel: Parcel): StoryPage {
            return StoryPage(parcel)
        }

        override fun newArray(size: Int): Array<StoryPage?> {
            return arrayOfNulls(size)
        }
    }
}
