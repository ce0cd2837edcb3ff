/*
 * Produces HMAC-SHA256 signatures keyed with a string from the native library that init loads; the
 * digest comes back as Base64 or lowercase hex.
 */
package ru.cyrodor.gasstations.core.helpers

import android.os.Build
import java.io.IOException
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object Signer {

    external fun getPrivateKey(): String

    private val hMac: Mac by lazy {
        Mac.getInstance("HmacSHA256").apply {
            init(SecretKeySpec(getPrivateKey().toByteArray(), "HmacSHA256"))
        }
    }

    init {
        System.loadLibrary("AndroidNDK")
    }

    @Throws(IOException::class)
    fun signature(message: String, asBase64: Boolean = true): String {
        // Mac is stateful, so calls are serialised; doFinal also resets it for the next message.
        val digest = synchronized(hMac) { hMac.doFinal(message.toByteArray()) }
        return if (asBase64) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(digest)
            } else {
                // Flag 0 is DEFAULT, which ends with a newline that the trim below removes.
                android.util.Base64.encodeToString(digest, 0)
            }
        } else {
            digest.joinToString("") { "%02x".format(it) }
        }.trim()
    }
}
