/*
 * Enumerates the object kinds a request can target. Moshi maps them to JSON through the @Json
 * names, from() turns a raw string or a MapItemType into a constant, and the parcel code writes
 * and reads the constant name.
 */
package ru.cyrodor.gasstations.models.request

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import ru.cyrodor.gasstations.models.mapItem.MapItemType

enum class RequestObjectType(val rawValue: String): Parcelable {

    @Json(name = "unknown") UNKNOWN("unknown"),
    @Json(name = "gas_station") GAS_STATION("gas_station"),
    @Json(name = "spring") SPRING("spring"),
    @Json(name = "ecology") ECOLOGY("ecology");

    companion object {
        fun from(rawValue: String): RequestObjectType {
            // For example, "spring" gives SPRING, and any string with no match gives UNKNOWN
            // rather than an error.
            return RequestObjectType.values().lastOrNull { it.rawValue == rawValue } ?: UNKNOWN
        }

        @JvmField val CREATOR: Parcelable.Creator<RequestObjectType> =
            object : Parcelable.Creator<RequestObjectType> {
                override fun createFromParcel(`in`: Parcel): RequestObjectType {
                    // Reads the constant name that writeToParcel wrote, such as "GAS_STATION" and
                    // not "gas_station"; a null or unknown name throws.
                    return RequestObjectType.valueOf(`in`.readString()!!)
                }

                override fun newArray(size: Int): Array<RequestObjectType?> {
                    return arrayOfNulls(size)
                }
            }

        fun from(mapItemType: MapItemType): RequestObjectType {
            return when(mapItemType) {

                MapItemType.GAS_STATION -> GAS_STATION
                MapItemType.SPRING -> SPRING
                MapItemType.ECOLOGY -> ECOLOGY

                else -> UNKNOWN
            }
        }
    }

    override fun describeContents(): Int = 0
    
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }
}
