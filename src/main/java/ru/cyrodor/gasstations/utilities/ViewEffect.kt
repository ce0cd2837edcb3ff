package ru.cyrodor.gasstations.utilities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.core.graphics.createBitmap

object ViewEffect {

    /**
     * Creates a blurred bitmap from a background image for a target view.
     *
     * @param targetView The view that needs the blur effect (used for its position and size).
     * @param backgroundView The ImageView that contains the background image to blur.
     * @return Blurred bitmap or null if creation failed.
     */
    fun applyBlurFromBackgroundImage(
        targetView: View,
        backgroundView: ImageView
    ): Bitmap? {
        // Check for zero sizes.
        if (targetView.width == 0 || targetView.height == 0) {
            return null
        }

        // Get the Drawable from the ImageView.
        val drawable = backgroundView.drawable ?: return null

        // Convert the Drawable to a Bitmap.
        val backgroundBitmap = getBitmapFromDrawable(
            drawable,
            backgroundView.width,
            backgroundView.height
        ) ?: return null

        // Get the window coordinates of the views.
        val targetLocation = IntArray(2)
        // Window coordinates give an offset that does not depend on how the two views are nested.
        targetView.getLocationInWindow(targetLocation)
        val bgLocation = IntArray(2)
        backgroundView.getLocationInWindow(bgLocation)

        // Calculate the clipping area coordinates.
        val xPos = (targetLocation[0] - bgLocation[0]).coerceAtLeast(0)
        // Example: target at (40, 300) and background at (0, 100) give a crop origin of (40, 200).
        // A target above or left of the background clamps to 0.
        val yPos = (targetLocation[1] - bgLocation[1]).coerceAtLeast(0)

        // Check that the area is within the bitmap boundaries.
        val safeXPos = xPos.coerceAtMost(backgroundBitmap.width - 1)
        val safeYPos = yPos.coerceAtMost(backgroundBitmap.height - 1)
        // Clamping keeps the crop inside the bitmap. Example: width 1080, x 1000, target width 200
        // gives safeWidth 80.
        val safeWidth = targetView.width.coerceAtMost(backgroundBitmap.width - safeXPos)
        val safeHeight = targetView.height.coerceAtMost(backgroundBitmap.height - safeYPos)

        if (safeWidth <= 0 || safeHeight <= 0) {

            return null
        }

        val clippedBitmap = Bitmap.createBitmap(
            backgroundBitmap,
            safeXPos,
            safeYPos,
            safeWidth,
            safeHeight
        )

        // Apply the blur.
        val blurredBitmap = BlurUtil.blurBitmapCompat(targetView.context, clippedBitmap)

        // Create a final mutable copy.
        val resultBitmap = blurredBitmap.run {
            // Copying into a new ARGB_8888 bitmap makes the result independent of blurredBitmap,
            // so it can be recycled below.
            createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                Canvas(this).drawBitmap(this@run, 0f, 0f, null)
            }
        }

        // Clean up intermediate bitmaps.
        clippedBitmap.recycle()
        blurredBitmap.recycle()
        backgroundBitmap.recycle()

        return resultBitmap
    }

    /**
     * Helper method that draws a Drawable into a new Bitmap of the given size.
     */
    private fun getBitmapFromDrawable(
        drawable: Drawable,
        width: Int,
        height: Int
    ): Bitmap? {
        // ColorDrawable and similar report an intrinsic size of -1 and are rejected here, although
        // drawing uses the view size.
        if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            return null // We cannot create a bitmap of zero size.
        }

        return try {
            // Use the passed width/height parameters.
            val config = Bitmap.Config.ARGB_8888
            createBitmap(width, height, config).apply {
                val canvas = Canvas(this)
                // The drawable is stretched to the view size, so the bitmap pixels line up with
                // the window offsets used for cropping.
                drawable.setBounds(0, 0, width, height)
                drawable.draw(canvas)
            }
        } catch (e: OutOfMemoryError) {
            null
        }
    }
}
