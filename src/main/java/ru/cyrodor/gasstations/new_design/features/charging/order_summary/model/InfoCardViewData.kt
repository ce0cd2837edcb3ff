/*
 * Holds one info card's title and description text, its kind, an optional icon resource and a
 * description colour resource.
 */
package ru.cyrodor.gasstations.new_design.features.charging.order_summary.model

import ru.cyrodor.gasstations.presentation.R

data class InfoCardViewData(
    val title: String,
    val description: String,
    val type: TypeInfoCard,
    val icon: Int? = null,
    val color: Int = R.color.grey_text_small,
)
