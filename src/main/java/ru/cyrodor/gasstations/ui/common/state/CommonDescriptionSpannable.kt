/*
 * Parcelable value with four Int fields (colorId, start, length, spanned) that CommonState writes
 * into and reads from a Parcel as part of its own state.
 */
package ru.cyrodor.gasstations.ui.common.state

import android.os.Parcel
import android.os.Parcelable

data class CommonDescriptionSpannable(
    val colorId : Int,
    val start : Int,
    val length : Int,
    val spanned : Int
        ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(colorId)
        parcel.writeInt(start)
        parcel.writeInt(length)
        parcel.writeInt(spanned)

    }

    class Creator : Parcelable.Creator<CommonDescriptionSpannable> {
        override fun createFromParcel(parcel: Parcel): CommonDescriptionSpannable {
            // The named arguments read fields in the same order writeToParcel wrote them: colorId,
            // start, length, spanned. Any change to one side must be mirrored on the other.
            return CommonDescriptionSpannable(
                colorId = parcel.readInt(),
                start = parcel.readInt(),
                length = parcel.readInt(),
                spanned = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommonDescriptionSpannable?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommonDescriptionSpannable> = Creator()
    }
}
