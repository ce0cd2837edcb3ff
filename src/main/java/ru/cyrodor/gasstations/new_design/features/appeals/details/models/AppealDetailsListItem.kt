/*
 * Defines the two kinds of row in the appeal-details list: a message and a status.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.models

import androidx.annotation.DrawableRes

sealed class AppealDetailsListItem {

    data class Message(val message: AppealDetailsMessageItemUi) : AppealDetailsListItem()

    data class Status(
        val statusTitle: String,
        @DrawableRes val statusIcon: Int,
    ) : AppealDetailsListItem()

}
