/*
 * Holds one appeal's details for display and lets Android pass it through a Parcel, for example
 * inside a Bundle. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so both must change together.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.common

import android.os.Parcel
import android.os.Parcelable

data class AppealUi(
    val id: String,
    val serialNumber: String,
    val text: String,
    val createdDate: String,
    val closedDate: String?,
    val operatorResponse: String?,
    val status: Status,
    val statusTitle: String,
    val hasAttachments: Boolean,
    var attachmentsIds: List<String>?,
) : Parcelable {
    enum class Status {
        UNKNOWN,
        CREATED,
        CLOSED,
        PROCESSING,
        INFO_REQUESTED,
        SOLUTION_PROPOSED
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(serialNumber)
        parcel.writeString(text)
        parcel.writeString(createdDate)
        parcel.writeString(closedDate)
        parcel.writeString(operatorResponse)
        // The status is stored as its constant name, and valueOf maps it back on read, so a name
        // that no constant matches throws.
        parcel.writeString(status.name)
        parcel.writeString(statusTitle)
        // The flag is stored as 1 or 0 and is read back as true for any non-zero int.
        parcel.writeInt(if (hasAttachments) 1 else 0)
        parcel.writeStringList(attachmentsIds)
    }

    companion object CREATOR : Parcelable.Creator<AppealUi> {
        override fun createFromParcel(parcel: Parcel): AppealUi {
            // The reads follow the write order exactly, and each !! throws if a non-null field
            // comes back null.
            return AppealUi(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                Status.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.createStringArrayList(),
            )
        }

        override fun newArray(size: Int): Array<AppealUi?> {
            return arrayOfNulls(size)
        }
    }
}
