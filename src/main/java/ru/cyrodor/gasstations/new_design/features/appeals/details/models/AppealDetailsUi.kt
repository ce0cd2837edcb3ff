/*
 * Holds the appeal's serial number and status, together with the title to show for that status.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.models

import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi

data class AppealDetailsUi(
    val serialNumber: String,
    val status: AppealUi.Status,
    val statusTitle: String,
)
