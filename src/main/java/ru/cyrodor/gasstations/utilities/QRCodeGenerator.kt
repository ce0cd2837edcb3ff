/*
 * Renders text as a QR code bitmap off the main thread on the default dispatcher. ZXing encodes
 * the text into a side-by-side bit matrix, and each set module is painted contentColor, each other
 * pixel bgColor.
 */
package ru.cyrodor.gasstations.utilities

import android.graphics.Bitmap
import android.util.Log

import androidx.annotation.ColorInt
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

import java.util.EnumMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object QRCodeGenerator {

    suspend fun generateQRCode(
        text: String?,
        side: Int,
        @ColorInt bgColor: Int,
        @ColorInt contentColor: Int,
    ): Bitmap? = withContext(Dispatchers.Default) {
        // Null text yields null instead of a bitmap.
        if (text == null) return@withContext null
        // Created before encoding, so a WriterException still returns this blank bitmap after
        // logging.
        val bitmap = createBitmap(side, side)
        try {
            val writer = MultiFormatWriter()
            val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
            // Zero margin drops the quiet zone, so the code fills the whole bitmap edge to edge.
            hints[EncodeHintType.MARGIN] = 0
            val bitMatrix = writer.encode(text, BarcodeFormat.QR_CODE, side, side, hints)
            for (x in 0 until side) {
                for (y in 0 until side) {
                    bitmap[x, y] = if (bitMatrix[x, y]) contentColor else bgColor
                }
            }
        } catch (e: WriterException) {
            Log.d("QRCode", "generateQRCode: ${e.message}")
        }
        bitmap
    }
}
