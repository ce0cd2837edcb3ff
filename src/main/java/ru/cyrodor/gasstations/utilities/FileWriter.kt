/*
 * Wraps a text file in the app's private files directory and creates it on construction if absent.
 * It offers line appends, whole-file reads, deletion, and clearing by deleting and recreating the
 * file.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import android.util.Log
import java.io.File

class FileWriter(
    private val filePath: String, context: Context
) {
    companion object {
        private const val TAG = "fileWriter"
    }

    val file: File by lazy {
        File(context.filesDir, filePath)
    }

    init {
        createFile()
    }

    fun clearFile() {
        deleteFile()
        createFile()
    }

    fun deleteFile() {
        file.delete()
    }

    fun writeLine(message: String) {
        // A newline is added only when missing, so every message ends with exactly one trailing
        // newline.
        val effectiveText = if (!message.endsWith("\n")) "$message\n" else message

        file.appendText(effectiveText)
    }

    fun read(): String {
        return file.readText()
    }

    private fun createFile() {
        if (file.exists()) return

        try {
            file.createNewFile()
        } catch (e: Exception) {
            // A creation failure is only logged; appendText still creates the file on the next
            // write.
            Log.d(TAG, e.localizedMessage ?: "")
        }
    }
}
