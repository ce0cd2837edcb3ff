/*
 * Describes one receipt attached to a card transaction; its link is nullable, so a receipt may
 * have none.
 */
package ru.cyrodor.gasstations.models.card

import com.squareup.moshi.Json
import java.util.Date

data class CardTransactionReceipts(
    @Json(name = "title")
    val title: String,
    @Json(name = "create_date")
    val createDate: Date,
    @Json(name = "amount")
    val amount: Double,
    @Json(name = "link")
    val link: String?,
)
