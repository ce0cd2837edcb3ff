/*
 * Carries the texts, kind, optional icon resource and description color of one info card.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.order_summary.model

import ru.cyrodor.gasstations.presentation.R

data class InfoCardViewData(
    val title: String,
    val description: String,
    val type: TypeInfoCard,
    val icon: Int?,
    val color: Int = R.color.grey_text_small
)
