/*
 * Process-wide debug logger that, once enabled, sends timestamped lines to Logcat and to logs.txt
 * in the app files directory through a FileWriter. setEnabled(true) must come first, because until
 * then log and getAllText do nothing, and each call opens a new writer. setEnabled(false) deletes
 * the file but keeps the writer, so file still points at the deleted path. Writing, reading,
 * clearing and deleting all share one lock, so lines from different threads are not interleaved.
 */
package ru.cyrodor.gasstations.utilities

import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.network.HeadersFactory

object FileLogger {
    private val lock = Any()
    private var isEnabled = false
    private var fileWriter: FileWriter? = null

    val file: File? get() = fileWriter?.file

    fun setEnabled(isEnabled: Boolean) {
        FileLogger.isEnabled = isEnabled

        if (isEnabled) {
            fileWriter = FileWriter("logs.txt", GSApplication.applicationContext())
            // The first line records the user agent and device identifiers, tagged with the thread
            // id.
            log("$this ${HeadersFactory.userAgent}; deviceId=${HeadersFactory.deviceId}; deviceUuid=${HeadersFactory.deviceUuid}", true)
        } else {
            deleteFile()
        }
    }

    fun log(text: String, withThreadId: Boolean = false) {
        if (!isEnabled) return

        synchronized(lock) {
            var time = getCurrentTime()

            if (withThreadId) {
                // The thread id sits between the timestamp and the text, so lines from concurrent
                // threads can be told apart.
                time += " ${Thread.currentThread().id}"
            }

            Log.println(Log.DEBUG, "logger", "$time $text")
            fileWriter?.writeLine("$time $text")
        }
    }

    fun getAllText(): String? {
        if (!isEnabled)
            return null

        // A null writer means setEnabled(true) was never called, so there is nothing to read.
        val effectiveFileWriter = fileWriter ?: return null

        return synchronized(lock) {
            effectiveFileWriter.read()
        }
    }

    fun clearFile() {
        synchronized(lock) {
            fileWriter?.clearFile()
        }
    }

    private fun deleteFile() {
        synchronized(lock) {
            fileWriter?.deleteFile()
        }
    }

    private fun getCurrentTime(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.getDefault())
        val currentTime = Date()
        return dateFormat.format(currentTime)
    }
}
