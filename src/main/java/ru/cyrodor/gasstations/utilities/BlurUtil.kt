/*
 * Blurs a bitmap with a fixed radius using the GPU render pipeline on Android 12 and later, and
 * RenderScript below that. Either path returns a new software bitmap and leaves the caller's
 * bitmap untouched; if anything throws, the original bitmap is returned unblurred.
 */
package ru.cyrodor.gasstations.utilities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.annotation.RequiresApi

object BlurUtil {
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts; the same value is used for both axes
     * of the RenderEffect blur.
     */
    private const val BLUR_RADIUS = 25f

    fun blurBitmapCompat(context: Context, bitmap: Bitmap): Bitmap {
        val sdkVersion = Build.VERSION.SDK_INT
        return try {
            if (sdkVersion >= Build.VERSION_CODES.S) {
                blurBitmapWithHardwareRenderer(bitmap)
            } else {
                // RenderScript writes its output back into the bitmap it is given, so it gets a
                // mutable ARGB_8888 copy rather than the caller's bitmap.
                blurBitmapWithRenderScript(context, bitmap.copy(Bitmap.Config.ARGB_8888, true))
            }
        } catch (e: Exception) {
            bitmap
        }
    }

    private fun blurBitmapWithRenderScript(context: Context, bitmap: Bitmap): Bitmap {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        script.setRadius(BLUR_RADIUS)
        script.setInput(input)
        script.forEach(output)
        output.copyTo(bitmap)
        rs.finish()
        rs.destroy()
        return bitmap
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private fun blurBitmapWithHardwareRenderer(bitmap: Bitmap): Bitmap {
        val width: Int = bitmap.width
        val height: Int = bitmap.height
        // Holds at most one image, with GPU usage flags so the renderer can draw into its surface
        // and the result can be read back as a HardwareBuffer.
        val imageReader: ImageReader = ImageReader.newInstance(
            width, height,
            PixelFormat.RGBA_8888, 1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )
        // Declared nullable outside the try so the finally block releases only what was actually
        // created before a failure.
        var renderer: HardwareRenderer? = null
        var node: RenderNode? = null
        var outImage: Image? = null
        var buffer: HardwareBuffer? = null
        var blurredBitmap: Bitmap? = null
        try {
            node = RenderNode("BlurEffect").apply {
                setPosition(0, 0, width, height)
            }
            renderer = HardwareRenderer().apply {
                setSurface(imageReader.surface)
                setContentRoot(node)
            }
            val renderEffect = RenderEffect
                .createBlurEffect(BLUR_RADIUS, BLUR_RADIUS, Shader.TileMode.CLAMP)
            node.let {
                it.setRenderEffect(renderEffect)
                val canvas = it.beginRecording()
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                it.endRecording()
            }
            // Waiting for present blocks until the frame reaches the ImageReader surface, so the
            // following acquireNextImage has an image to return.
            renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()

            outImage = imageReader.acquireNextImage()
                ?: throw RuntimeException("Failed to acquire image")
            buffer = outImage.hardwareBuffer ?: throw RuntimeException("No HardwareBuffer")
            blurredBitmap = Bitmap.wrapHardwareBuffer(buffer, bitmap.colorSpace)
                ?: throw RuntimeException("Failed to create Bitmap from HardwareBuffer")
            // The wrapped bitmap shares the HardwareBuffer that is released in finally, so a
            // software copy is returned instead.
            return blurredBitmap.copy(Bitmap.Config.ARGB_8888, false)
                ?: throw RuntimeException("Failed to convert hardware bitmap to software")
        } finally {
            imageReader.close()
            buffer?.close()
            blurredBitmap?.recycle()
            outImage?.close()
            renderer?.destroy()
            node?.discardDisplayList()
            imageReader.close()
        }
    }
}
