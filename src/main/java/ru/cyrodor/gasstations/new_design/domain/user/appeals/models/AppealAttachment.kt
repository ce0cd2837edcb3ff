/*
 * Pairs an attachment id with a Uri that may be null.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

import android.net.Uri

data class AppealAttachment(
    val id: String,
    val uri: Uri?
)
