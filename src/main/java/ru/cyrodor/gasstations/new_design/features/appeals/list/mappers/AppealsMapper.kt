/*
 * Converts domain appeals into UI appeals one to one and keeps their order. Most fields are copied
 * unchanged. Status is translated value by value, and dates become "HH:mm, dd MMMM yyyy" text in
 * the device's default locale. A missing created date becomes an empty string, while a missing
 * closed date stays null.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.list.mappers

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.new_design.domain.user.appeals.models.Appeal
import ru.cyrodor.gasstations.new_design.features.appeals.common.AppealUi
import ru.cyrodor.gasstations.new_design.features.common.mappers.Mapper

class AppealsMapper : Mapper<List<Appeal>, List<AppealUi>> {
    override fun map(i: List<Appeal>) = i.map {
        AppealUi(
            id = it.id,
            serialNumber = it.serialNumber,
            text = it.text,
            createdDate = getFormattedDate(it.createdDate).orEmpty(),
            closedDate = getFormattedDate(it.closedDate),
            operatorResponse = it.operatorResponse,
            status = when (it.status) {
                // The when has no else branch, so adding a value to Appeal.Status stops this from
                // compiling until it is mapped here.
                Appeal.Status.UNKNOWN -> AppealUi.Status.UNKNOWN
                Appeal.Status.CREATED -> AppealUi.Status.CREATED
                Appeal.Status.CLOSED -> AppealUi.Status.CLOSED
                Appeal.Status.PROCESSING -> AppealUi.Status.PROCESSING
                Appeal.Status.INFO_REQUESTED -> AppealUi.Status.INFO_REQUESTED
                Appeal.Status.SOLUTION_PROPOSED -> AppealUi.Status.SOLUTION_PROPOSED
            },
            statusTitle = it.statusTitle,
            hasAttachments = it.hasAttachments,
            attachmentsIds = it.attachmentsIds
        )
    }

    /**
     * The formatters are created once per mapper and keep the locale that was current then.
     * SimpleDateFormat has mutable state, so one mapper should not format from several threads at
     * once.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())

    /**
     * Returns null for a null date; otherwise it joins the time and then the date with a comma and
     * a space.
     */
    private fun getFormattedDate(date: Date?) = date?.let {
        "${timeFormat.format(it)}, ${dateFormat.format(it)}"
    }

}
