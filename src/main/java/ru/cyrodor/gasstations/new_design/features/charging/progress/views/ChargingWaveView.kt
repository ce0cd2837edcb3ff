/*
 * Draws an animated horizontal sine wave stroked with an orange gradient. Two animators drive it.
 * phaseAnimator loops phase from 0 to 1 while the view is attached, which scrolls the wave
 * sideways. amplitudeAnimator moves the wave height toward maxAmplitude or toward zero when
 * setCharging is called. Every animator update invalidates the view, so onDraw rebuilds the path
 * from the current phase and amplitude, and the gradient shader is rebuilt in onSizeChanged
 * because it spans the view's width.
 */
package ru.cyrodor.gasstations.new_design.features.charging.progress.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import kotlin.math.sin
import ru.cyrodor.ui.R
import ru.cyrodor.ui.common.getColor

class ChargingWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The sizes below are given in dp and converted with the display density; for example, density
     * 3 gives a 72 px maximum amplitude and a 600 px wavelength.
     */
    private val density: Float = resources.displayMetrics.density

    private val maxAmplitude = 24f * density
    private val wavelength = 200f * density
    private val strokeWidth = 4f * density

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = this@ChargingWaveView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }

    private val path = Path()
    private var phase = 0f
    /**
     * Starts at 0, so the wave is drawn as a flat line until setCharging(true) raises it.
     */
    private var amplitude = 0f

    private var shader: LinearGradient? = null

    /**
     * Phase runs linearly from 0 to 1 and then restarts, so each 2000 ms cycle shifts the wave by
     * exactly one wavelength and the loop shows no jump.
     */
    private val phaseAnimator =
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 2000
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()

            addUpdateListener {
                phase = it.animatedValue as Float
                invalidate()
            }
        }

    private val amplitudeAnimator =
        ValueAnimator.ofFloat(0f, maxAmplitude).apply {
            duration = 600
            // With tension 2 the value passes its target before settling, so the wave briefly
            // exceeds maxAmplitude; when heading to 0 the amplitude goes negative for a moment,
            // which flips the wave.
            interpolator = OvershootInterpolator(2f)

            addUpdateListener {
                amplitude = it.animatedValue as Float
                invalidate()
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        phaseAnimator.start()
    }

    /**
     * Both animators are cancelled so a detached view is no longer invalidated; onAttachedToWindow
     * starts the phase loop again on reattach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        phaseAnimator.cancel()
        amplitudeAnimator.cancel()
    }

    /**
     * The gradient runs left to right across the new width and is clamped at its ends, so it has
     * to be rebuilt whenever the width changes.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            0f,
            intArrayOf(getColor(R.color.orange_base), getColor(R.color.orange_base_2)),
            null,
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val centerY = height / 2f

        path.reset()

        // Converts the phase fraction to radians; a phase of 0.25 gives a start of pi/2.
        val start = phase * 2f * Math.PI

        path.moveTo(0f, centerY)

        var x = 0f

        // Trace a sine wave across the width, shifted by the animated phase
        while (x <= w) {
            // The angle grows by 2 pi per wavelength of x; for example, x equal to 100 dp is half
            // a wavelength, which is pi radians past start. Points are placed every 2 px, up to
            // the last even x that does not exceed the width.
            val angle = (x / wavelength) * 2f * Math.PI + start
            val y = centerY + amplitude * sin(angle).toFloat()
            path.lineTo(x, y)
            x += 2f
        }

        canvas.drawPath(path, paint)
    }

    /**
     * Animates from the current amplitude, not from 0 or from max, so a call made mid-animation
     * continues smoothly; start() restarts the animator with the new range.
     */
    fun setCharging(isCharging: Boolean) {
        if (isCharging) {
            amplitudeAnimator.setFloatValues(amplitude, maxAmplitude)
        } else {
            amplitudeAnimator.setFloatValues(amplitude, 0f)
        }
        amplitudeAnimator.start()
    }
}
