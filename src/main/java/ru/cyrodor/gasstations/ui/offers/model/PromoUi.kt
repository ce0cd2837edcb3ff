/*
 * Offer data for display; only id and title are always present.
 */
package ru.cyrodor.gasstations.ui.offers.model

import java.util.Date

data class PromoUi(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val startDate: Date?,
    val endDate: Date?,
    val content: String?
)
