/*
 * Models a user request with its status, dates, optional location and attachments. Moshi decodes
 * it from JSON, and it passes between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel share one fixed field order. Any added or reordered field must change
 * both sides identically, or every later read shifts onto the wrong bytes.
 */
package ru.cyrodor.gasstations.models.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import ru.cyrodor.gasstations.network.adapters.AsString
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class Request(
    val id: String,
    @Json(name = "serial_number") val serialNumber: String,
    val text: String,
    @Json(name = "create_date") val createdDate: Date,
    @Json(name = "close_date") val closedDate: Date?,
    @Json(name = "operator_response") val operatorResponse: String?,
    val status: RequestStatus,
    @Json(name = "status_title") val statusTitle: String,
    @Json(name = "type_id") val typeId: Int,
    @Json(name = "type_title") val typeTitle: String,
    @Json(name = "object_type") val objectType: RequestObjectType?,
    @Json(name = "object_id") @AsString val objectId: String?,
    @Json(name = "user_lat") val userLat: Float?,
    @Json(name = "user_lon") val userLon: Float?,
    @Json(name = "user_loc_accuracy") val userLocAccuracy: Float?,
    @Json(name = "attachment_flag") val hasAttachments: Boolean,
    @Json(name = "attachment_ids") var attachmentsIds: List<String>?
) : Parcelable {
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Request> {
            // Reads mirror writeToParcel one to one. Each !! throws if a required string came back
            // null, and the casts expect Date objects where dates were serialized.
            override fun createFromParcel(parcel: Parcel) = Request(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcelableCreator<RequestStatus>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else RequestObjectType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.createStringArrayList()
            )

            override fun newArray(size: Int): Array<Request?> = arrayOfNulls(size)
        }
    }

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode, copy and the
     * parcel; an unparcelled copy has it null.
     */
    var objectInfo: String? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(serialNumber)
        parcel.writeString(text)
        parcel.writeSerializable(createdDate)
        parcel.writeSerializable(closedDate)
        parcel.writeString(operatorResponse)

        status.writeToParcel(parcel, flags)

        parcel.writeString(statusTitle)
        parcel.writeInt(typeId)
        parcel.writeString(typeTitle)

        // When present, the object type is preceded by a flag of 1; otherwise a lone 0 is written,
        // and the reader checks that flag before calling RequestObjectType.CREATOR.
        objectType?.let {
            parcel.writeInt(1)
            objectType.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        parcel.writeString(objectId)

        // Example: userLat = 55.7f writes 1 then 55.7, while null writes only 0, so the reader
        // skips readFloat and yields null.
        userLat?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        userLon?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        userLocAccuracy?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: parcel.writeInt(0)

        // The boolean is stored as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (hasAttachments) 1 else 0)

        // A null list round-trips as null through createStringArrayList.
        parcel.writeStringList(attachmentsIds)
    }
}
