/*
 * Produces HMAC-SHA256 signatures of UTF-8 text, as Base64 or lowercase hex. The key comes from a
 * native call, so the library is loaded in the object initializer before the lazily built Mac
 * first reads the key.
 */
package ru.cyrodor.gasstations.core

import android.os.Build
import java.io.IOException
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Signer {

    // HMAC key is supplied by the native library
    private external fun getPrivateKey() : String

    private val hMac by lazy {
        val instance = Mac.getInstance("HmacSHA256")
        instance.init(SecretKeySpec(getPrivateKey().toByteArray(Charsets.UTF_8), "HmacSHA256"))
        return@lazy instance
    }

    init {
        System.loadLibrary("AndroidNDK")
    }

    @Throws(IOException::class)
    fun signature(message: String, asBase64: Boolean = true): String {
        // The shared Mac is not thread-safe, and doFinal resets it for the next message.
        val signBytes = synchronized(hMac) { hMac.doFinal(message.toByteArray(Charsets.UTF_8)) }
        return (if (asBase64) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(signBytes)
            } else {
                // The DEFAULT flag ends the output with a line break, which the trailing trim
                // removes.
                android.util.Base64.encodeToString(signBytes, android.util.Base64.DEFAULT)
            }
        } else {
            // Two hex digits per byte, so a 32-byte signature gives 64 characters.
            signBytes.joinToString("") { "%02x".format(it) }
        }).trim()
    }

}
