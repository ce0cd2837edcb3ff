/*
 * Renders a string as a QR code bitmap of the requested size on the Default dispatcher, returning
 * null if encoding throws.
 */
package ru.cyrodor.gasstations.new_design.features.common

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.EnumMap

object ZxingQrCodeImageGenerator {
    suspend fun generate(code: String, w: Int, h: Int, contentColor: Int = Color.BLACK, backgroundColor: Int = Color.WHITE): Bitmap? {
        return withContext(Dispatchers.Default) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                try {
                    // Setting the margin to 0 asks for no quiet-zone border, so the code reaches
                    // the bitmap edges.
                    MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, w, h, EnumMap<EncodeHintType, Any>(EncodeHintType::class.java).apply { put(EncodeHintType.MARGIN, 0) }).let {
                        // Each matrix cell maps to one pixel: set cells get contentColor, the
                        // others backgroundColor.
                        for (x in 0..w-1) for (y in 0 until h) setPixel(x, y, if (it[x, y]) contentColor else backgroundColor)
                    }
                } catch (e: Exception) {
                    // Recycling frees the bitmap's pixel memory before the null result is
                    // returned.
                    recycle()
                    return@withContext null
                }
            }
        }
    }
}
