/*
 * Describes a bank entry from JSON: its identifiers, name, BIC, icon, ordering position and an
 * on-top flag.
 */
package ru.cyrodor.gasstations.models.pay

import com.squareup.moshi.Json

class BankDto (
        val id : String?,
        @Json(name = "external_id")
        val externalId : String?,
        val name : String?,
        val bic : String?,
        val icon : String?,
        val ordinal : Int?,
        @Json(name = "on_top")
        val onTop : Boolean
)
