/*
 * Streams the content behind a content-resolver URI into an OkHttp request body, opening the
 * source only when the body is written.
 */
package ru.cyrodor.gasstations.network

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class InputStreamRequestBody(
        private val contentType: MediaType?,
        private val contentResolver: ContentResolver,
        private val uri: Uri
) : RequestBody() {

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // A fresh stream is opened on every write, so a retried request rereads the content. A
        // null stream is turned into an IOException, which fails the call.
        val stream = contentResolver.openInputStream(uri) ?: throw IOException("Could not open $uri")
        stream.use {source ->
            sink.writeAll(source.source())
        }
    }

    // Length is unknown until the stream is read
    override fun contentLength(): Long {
        return -1
    }

}
