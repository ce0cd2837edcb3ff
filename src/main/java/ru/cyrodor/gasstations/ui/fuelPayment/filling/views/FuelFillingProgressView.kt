/*
 * Builds a compound view from a layout holding the circular ring, a fuel-type color card and two
 * labels. `setFuel` paints the card and ring in one color and fills the labels. `setProgress`
 * animates the ring from the last shown value to a new target over the given duration.
 * `prevProgress` follows every animation frame, so a call that interrupts a running animation
 * continues from where the ring currently is rather than jumping.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.filling.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyrodor.gasstations.R

class FuelFillingProgressView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr, defStyleRes) {
    private var animator: ValueAnimator? = null
    /**
     * Starts at 0, so the first animation rises from an empty ring.
     */
    private var prevProgress: Float = 0F

    private val progressView: FuelFillingCircularProgressView
    private val fuelTypeIconView: CardView
    private val fuelTitleTextView: TextView
    private val fuelLitersTextView: TextView

    init {
        inflate(context, R.layout.fuel_filling_progress_view, this)

        progressView = findViewById(R.id.fuel_filling_progress_view)
        fuelTypeIconView = findViewById(R.id.fuel_filling_fuel_type_icon_view)
        fuelTitleTextView = findViewById(R.id.fuel_filling_fuel_type_title_textView)
        fuelLitersTextView = findViewById(R.id.fuel_filling_liters_textView)
    }

    fun setFuel(@ColorInt color: Int, fuelType: String, fuelLiters: Double) {
        fuelTypeIconView.setCardBackgroundColor(color)
        fuelTitleTextView.text = fuelType
        progressView.color = color
        // The liters value is passed as the format argument of a string resource.
        fuelLitersTextView.text =
            resources.getString(R.string.fuel_filling_liters_format, fuelLiters)
    }

    fun setProgress(progress: Float, durationInMillis: Long) {
        // Cancelling first stops two animators from writing to the ring at once.
        animator?.cancel()
        animator = getAnimator(prevProgress, progress, durationInMillis).apply {
            addUpdateListener {
                val currProgress = it.animatedValue as Float
                progressView.progress = currProgress
                prevProgress = currProgress
            }
        }
        animator?.start()
    }

    /**
     * Leaves the ring and `prevProgress` at the last drawn frame, so a later `setProgress` resumes
     * from there.
     */
    fun stopAnimation() {
        animator?.cancel()
    }

    private fun getAnimator(initValue: Float, finishValue: Float, duration: Long) =
        ValueAnimator.ofFloat(initValue, finishValue).apply {
            this.duration = duration
        }
}
