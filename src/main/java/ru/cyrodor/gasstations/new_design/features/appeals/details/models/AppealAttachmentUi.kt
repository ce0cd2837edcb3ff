/*
 * Holds an attachment's optional id and its non-null uri for display.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.details.models

import android.net.Uri

data class AppealAttachmentUi (
    val id: String? = null,
    val uri: Uri
)
