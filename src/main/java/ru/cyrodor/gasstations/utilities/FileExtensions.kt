/*
 * Tells whether a file lies under the app data directory by walking up parent files until one's
 * path equals that directory's path.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import androidx.core.content.ContextCompat
import java.io.File

fun File.isInternalFile(context: Context): Boolean {
    val dataDir = ContextCompat.getDataDir(context) ?: return false
    val dataDirPath = dataDir.path

    return isInternalFile(dataDirPath)
}

private fun File.isInternalFile(checkPath: String): Boolean =
    if (path == checkPath) true
    else this.parentFile?.isInternalFile(checkPath) == true
