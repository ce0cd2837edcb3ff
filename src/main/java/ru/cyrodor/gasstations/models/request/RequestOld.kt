/*
 * Models a request decoded from JSON, with each @Json annotation mapping a snake_case key onto a
 * Kotlin property. It is Parcelable, so it can be passed through Android bundles.
 */
package ru.cyrodor.gasstations.models.request

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import ru.cyrodor.gasstations.network.adapters.AsString
import java.util.Date

@Parcelize
data class RequestOld(
    val id: String,
    @Json(name = "serial_number") val serialNumber : String,
    val text: String,
    @Json(name = "create_date") val createdDate: Date,
    @Json(name = "close_date") val closedDate: Date?,
    @Json(name = "operator_response") val operatorResponse: String?,
    val status: RequestStatusOld,
    @Json(name = "status_title") val statusTitle: String,
    @Json(name = "type_id") val typeId: Int,
    @Json(name = "type_title") val typeTitle: String,
    @Json(name = "object_type") val objectType: RequestObjectType?,
    @Json(name = "object_id") @AsString val objectId: String?,
    @Json(name = "user_lat") val userLat: Float?,
    @Json(name = "user_lon") val userLon: Float?,
    @Json(name = "user_loc_accuracy") val userLocAccuracy: Float?,
    @Json(name = "attachment_flag") val hasAttachments: Boolean,
    @Json(name = "attachment_ids") val attachmentsIds: List<String>?
) : Parcelable {
    @IgnoredOnParcel
    var objectInfo: String? = null
}
