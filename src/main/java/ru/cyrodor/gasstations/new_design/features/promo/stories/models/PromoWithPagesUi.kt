/*
 * Display model for one promo with its story pages; pages and period dates may be null.
 */
package ru.cyrodor.gasstations.new_design.features.promo.stories.models

import java.util.Date

class PromoWithPagesUi(
    val id: Int,
    val title: String,
    val description: String,
    val periodStart: Date?,
    val periodEnd: Date?,
    val imageUrl: String,
    val pages: List<PromoPageUi>?
)
