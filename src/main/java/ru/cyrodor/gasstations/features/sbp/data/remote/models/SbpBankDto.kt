package ru.cyrodor.gasstations.features.sbp.data.remote.models

import com.squareup.moshi.Json

/**
 * bic, icon and ordinal may be absent in the response. The other fields are required.
 */
class SbpBankDto (
    val id: String,

    @Json(name="external_id")
    val externalId: String,

    val name: String,

    // может и отсутствовать
    val bic: String?,

    // может и отсутствовать
    val icon: String?,

    // может и отсутствовать
    val ordinal: Int?,

    @Json(name="on_top")
    val onTop: Boolean
)
