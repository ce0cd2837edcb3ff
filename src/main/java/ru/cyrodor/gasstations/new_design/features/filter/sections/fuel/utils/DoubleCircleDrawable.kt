/*
 * Draws a rounded tile whose fill fades between white and a given color, while two soft white
 * discs slide in from the left and right edges when the tile is selected and slide back out when
 * it is not. setup sets the target state: it either jumps straight there or runs a color animation
 * and a progress animation in parallel. The progress reaches draw through animationProgress, which
 * places both circle centers. onBoundsChange builds the clip path and the circle radii; until it
 * runs, both radii are zero and the discs are skipped.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.fuel.utils

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.BlendMode
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

internal class DoubleCircleDrawable(
    cornerRadius: Float
) : MaterialShapeDrawable() {
    private val pathProvider: ShapeAppearancePathProvider = ShapeAppearancePathProvider()
    /**
     * White is the unselected fill and one end of every color animation.
     */
    private val initialColor: Int = Color.WHITE

    private var topCircleGradient: RadialGradient? = null
    private var bottomCircleGradient: RadialGradient? = null
    private val shapePath = Path()
    private var radiusTop = 0f
    private var radiusBottom = 0f
    /**
     * Both circle paints blend in overlay mode, through BlendMode from Q on and through the
     * deprecated PorterDuff xfermode before that.
     */
    private val topCirclePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                blendMode = BlendMode.OVERLAY
            } else {
                @Suppress("DEPRECATION")
                xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            }
        }

    private val bottomCirclePaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                blendMode = BlendMode.OVERLAY
            } else {
                @Suppress("DEPRECATION")
                xfermode = PorterDuffXfermode(PorterDuff.Mode.OVERLAY)
            }
        }

    private val gradientMatrix = Matrix()
    private var animatorSet: AnimatorSet? = null
    private val circleAnimationDuration = 300L
    private val colorAnimationDuration = 300L
    /**
     * 0 puts both discs fully outside the tile and 1 puts them at their resting spots inside it.
     */
    private var animationProgress = 0f

    init {
        shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                .build()
        fillColor = ColorStateList.valueOf(initialColor)
    }

    /**
     * Selecting runs the fill from white to color, and deselecting runs it from color to white.
     */
    fun setup(@ColorInt color: Int, isSelected: Boolean, animated: Boolean) {
        val targetProgress = if (isSelected) 1f else 0f
        val startColor: Int = if (isSelected) initialColor else color
        val endColor: Int = if (isSelected) color else initialColor

        // The gradients are rebuilt on every call, and the top disc is a little fainter than the
        // bottom one (35% against 40% white).
        topCircleGradient = createGradient(0.35f)
        bottomCircleGradient = createGradient(0.4f)

        // Without animation, any running set is cancelled and the progress and fill jump straight
        // to the target.
        if (animated.not()) {
            animatorSet?.cancel()
            animationProgress = targetProgress
            fillColor = ColorStateList.valueOf(endColor)
            return
        }

        // When idle, progress is exactly 0 or 1, so a repeated call with the same state does
        // nothing. A call during an animation restarts the color from its start color, while the
        // circles resume from their current progress.
        if (animationProgress == targetProgress) {
            return
        }

        // Cancelling the old set stops its listeners from writing progress and color alongside the
        // new set.
        this.animatorSet?.cancel()

        val colorAnimator =
            ValueAnimator.ofObject(ArgbEvaluator(), startColor, endColor).apply {
                this.duration = colorAnimationDuration
                addUpdateListener { animator ->
                    val animatedColor = animator.animatedValue as Int
                    fillColor = ColorStateList.valueOf(animatedColor)
                }
            }

        // Only the circle motion eases with FastOutSlowIn; the color animator keeps the default
        // interpolator.
        val circleAnimator =
            ValueAnimator.ofFloat(animationProgress, targetProgress).apply {
                duration = circleAnimationDuration
                interpolator = FastOutSlowInInterpolator()
                addUpdateListener { animator ->
                    animationProgress = animator.animatedValue as Float
                    invalidateSelf()
                }
            }

        val newAnimatorSet = AnimatorSet()
        if (isSelected) {
            newAnimatorSet.playTogether(colorAnimator, circleAnimator)
        } else {
            newAnimatorSet.playTogether(circleAnimator, colorAnimator)
        }

        newAnimatorSet.start()
        // The set is kept so that the next call can cancel it.
        this.animatorSet = newAnimatorSet
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        pathProvider.calculatePath(
            shapeAppearanceModel,
            interpolation,
            RectF(bounds),
            shapePath
        )

        // The top disc's diameter is the full width and the bottom disc's is 80% of it; a 100 px
        // wide tile gives radii of 50 and 40.
        radiusTop = bounds.width() / 2f
        radiusBottom = bounds.width() * 0.8f / 2f
    }

    override fun draw(canvas: Canvas) {
        // Everything, base fill included, is clipped to the rounded shape, so the parts of the
        // discs past the edge are cut off.
        val saved = canvas.save()
        canvas.clipPath(shapePath)

        super.draw(canvas)

        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // The top center moves from -radiusTop, which is fully off the left edge, to 30% of the
        // width. At width 100 and progress 0.5: -50 + (30 + 50) * 0.5 = -10.
        val topCenterX = linearInterpolation(-radiusTop, 0.3f * width, animationProgress)
        val topCenterY = height * 0.1f
        topCircleGradient?.let {
            drawCircle(canvas, topCirclePaint, it, topCenterX, topCenterY, radiusTop)
        }

        // The bottom center moves from width + radius, just past the right edge, to 75% of the
        // width; at width 100 that is from 140 to 75.
        val bottomCenterX =
            linearInterpolation(
                width + radiusBottom,
                width - 0.25f * width,
                animationProgress
            )
        val bottomCenterY = height - 0.15f * height
        bottomCircleGradient?.let {
            drawCircle(canvas, bottomCirclePaint, it, bottomCenterX, bottomCenterY, radiusBottom)
        }

        canvas.restoreToCount(saved)
    }

    private fun drawCircle(
        canvas: Canvas,
        paint: Paint,
        shader: RadialGradient,
        centerX: Float,
        centerY: Float,
        radius: Float,
    ) {
        // Radii stay zero until the first bounds change.
        if (radius <= 0) return

        // The gradient is defined on a unit circle at the origin, so scaling by the radius and
        // then translating to the center fits it to the drawn disc.
        gradientMatrix.reset()
        gradientMatrix.postScale(radius, radius)
        gradientMatrix.postTranslate(centerX, centerY)
        shader.setLocalMatrix(gradientMatrix)
        paint.shader = shader

        canvas.drawCircle(centerX, centerY, radius, paint)
    }

    private fun createGradient(opacity: Float): RadialGradient {
        // An opacity of 0.35 gives alpha 89, and 0.4 gives 102.
        val alpha = ColorUtils.setAlphaComponent(Color.WHITE, (255 * opacity).toInt())

        // The color stays solid out to 80% of the radius and then fades to transparent at the
        // edge.
        return RadialGradient(
            0f,
            0f,
            1f,
            intArrayOf(alpha, alpha, Color.TRANSPARENT),
            floatArrayOf(0.0f, 0.8f, 1f),
            Shader.TileMode.CLAMP
        )
    }

    private fun linearInterpolation(start: Float, end: Float, fraction: Float): Float =
        start + (end - start) * fraction
}
