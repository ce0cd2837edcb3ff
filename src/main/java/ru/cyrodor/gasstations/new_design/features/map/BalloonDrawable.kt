/*
 * Fills a speech-balloon shape: a rounded rectangle with a curved tail pointing down from the
 * horizontal centre. The same Path is rebuilt from the current bounds on each draw, and
 * getOutlinePath rebuilds it for a given size. Because both share that one Path, a path returned
 * earlier changes on the next draw or call. Alpha and colour filter go to the single fill Paint
 * and trigger a redraw.
 */
package ru.cyrodor.gasstations.new_design.features.map

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * All sizes are pixels; tailHeight is taken off the bottom, so the body ends tailHeight above the
 * bounds bottom.
 */
class BalloonDrawable(
    private val backgroundColor: Int,
    private val cornerRadius: Float,
    private val tailWidth: Float,
    private val tailHeight : Float
) : Drawable() {

    private val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG).apply {
        style = android.graphics.Paint.Style.FILL
        color = backgroundColor
    }

    /**
     * Reused across draws to avoid allocating in draw, and shared with getOutlinePath.
     */
    private val path = Path()
    private val rect = RectF()

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // Empty bounds mean there is nothing to draw, so no path is built.
        if (rect.isEmpty) return

        updatePath(rect)
        canvas.drawPath(path, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated(
        "Deprecated in Java",
        ReplaceWith(
            "PixelFormat.TRANSLUCENT",
            "android.graphics.PixelFormat"
        )
    )
    /**
     * The corners and the area beside the tail stay transparent, so the drawable is never opaque.
     */
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT

    /**
     * The returned path is the internal one, placed at origin 0,0 and not at the bounds, so
     * callers must copy it if they keep it.
     */
    fun getOutlinePath(width: Float, height: Float): Path {
        val outlineRect = RectF(0f, 0f, width, height)
        updatePath(outlineRect)
        return path
    }

    /**
     * Example: rect 0,0,100,60, tailHeight 10, tailWidth 20, cornerRadius 8 gives contentBottom 50
     * and tailCenterX 50. The tail base runs from x 60 to x 40 at y 50 with its tip at 50,60. The
     * shape holds only if cornerRadius is at most half the width and half of height minus
     * tailHeight, and tailWidth/2 is at most width/2 minus cornerRadius. Arc angles start at 270,
     * the top, and sweep clockwise.
     */
    private fun updatePath(rect: RectF) {
        path.reset()

        val contentBottom = rect.bottom - tailHeight
        val tailCenterX = rect.centerX()

        // Начало с верхнего левого угла
        path.moveTo(rect.left + cornerRadius, rect.top)

        // Верхняя граница
        path.lineTo(rect.right - cornerRadius, rect.top)

        // Правый верхний угол
        path.arcTo(
            rect.right - 2 * cornerRadius,
            rect.top,
            rect.right,
            rect.top + 2 * cornerRadius,
            270f,
            90f,
            false
        )

        // Правая сторона
        path.lineTo(rect.right, contentBottom - cornerRadius)

        // Правый нижний угол (начало хвоста)
        path.arcTo(
            rect.right - 2 * cornerRadius,
            contentBottom - 2 * cornerRadius,
            rect.right,
            contentBottom,
            0f,
            90f,
            false
        )

        // Рисуем хвост (ленточку вниз)
        // Правая сторона хвоста
        path.lineTo(tailCenterX + tailWidth / 2, contentBottom)
        // The control points sit on the base line a quarter of the width out, so each tail side
        // bows inward toward the tip.
        path.quadTo(
            tailCenterX + tailWidth / 4, contentBottom,
            tailCenterX, rect.bottom
        )
        // Левая сторона хвоста
        path.quadTo(
            tailCenterX - tailWidth / 4, contentBottom,
            tailCenterX - tailWidth / 2, contentBottom
        )

        // Левый нижний угол
        path.lineTo(rect.left + cornerRadius, contentBottom)
        path.arcTo(
            rect.left,
            contentBottom - 2 * cornerRadius,
            rect.left + 2 * cornerRadius,
            contentBottom,
            90f,
            90f,
            false
        )

        // Левая сторона
        path.lineTo(rect.left, rect.top + cornerRadius)

        // Левый верхний угол
        path.arcTo(
            rect.left,
            rect.top,
            rect.left + 2 * cornerRadius,
            rect.top + 2 * cornerRadius,
            180f,
            90f,
            false
        )

        // Closing joins the last arc back to the start after the top-left corner.
        path.close()
    }
}
