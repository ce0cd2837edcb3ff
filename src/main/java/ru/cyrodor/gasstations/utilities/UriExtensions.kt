package ru.cyrodor.gasstations.utilities

import android.content.ContentResolver
import android.content.Context
import android.net.Uri

import androidx.core.net.toFile

/**
 * Checks if this [Uri] is a `file` URI that refers to a file located within the app's
 * internal storage.
 *
 * @param context The context to use for accessing application-specific directories.
 * @return `true` if the URI points to a file in the internal app storage, `false` otherwise.
 */
fun Uri.isInternalFile(
    context: Context,
): Boolean {
    // androidx toFile throws for non-file schemes, so this check must come first. Content URIs
    // always return false.
    if (scheme != ContentResolver.SCHEME_FILE) return false
    return toFile().isInternalFile(context)

}
