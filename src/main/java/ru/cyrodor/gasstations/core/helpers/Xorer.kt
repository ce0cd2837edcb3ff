/*
 * XORs bytes against a repeating key, by default a string from the native library loaded in init,
 * and formats bytes as comma-separated hex.
 */
package ru.cyrodor.gasstations.core.helpers

import java.io.IOException
import kotlin.experimental.xor

object Xorer {

    private external fun getXorerKey(): String

    init {
        System.loadLibrary("AndroidNDK")
    }

    fun xor(bytes: ByteArray): ByteArray {
        return xor(bytes, getXorerKey().toByteArray())
    }

    fun xor(bytes: ByteArray, key: ByteArray): ByteArray {
        val result = ByteArray(bytes.count())
            .map { 0x00.toByte() }
            .toByteArray()

        for (index in bytes.indices) {
            // The key repeats by index: with a 3-byte key, byte 4 uses key byte 1.
            result[index] = key[index % key.count()] xor bytes[index]
        }

        return result
    }

    @Throws(IOException::class)
    fun toHexString(byteArray: ByteArray): String {
        return byteArray.joinToString(", ") { "%02x".format(it) }
    }
}
