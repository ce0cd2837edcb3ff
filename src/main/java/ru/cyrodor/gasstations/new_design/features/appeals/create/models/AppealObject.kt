/*
 * Carries an appeal target's id, title, address and type between Android components by making it
 * Parcelable. writeToParcel writes four strings, and CREATOR reads them back in that same order.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create.models

import android.os.Parcel
import android.os.Parcelable
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.AppealObjectType

class AppealObject (
    val id: String,
    val title: String,
    val address: String,
    val type: AppealObjectType,
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(title)
        writeString(address)
        // The enum is stored by constant name, so valueOf on read throws if the name is no longer
        // an AppealObjectType constant.
        writeString(type.name)
        Unit
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AppealObject> {
        override fun createFromParcel(parcel: Parcel): AppealObject {
            // Reads must follow the write order, and a null string fails at !! with a
            // NullPointerException.
            return AppealObject(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                AppealObjectType.valueOf(parcel.readString()!!),
            )
        }

        override fun newArray(size: Int): Array<AppealObject?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppealObject> = Creator()
    }
}
