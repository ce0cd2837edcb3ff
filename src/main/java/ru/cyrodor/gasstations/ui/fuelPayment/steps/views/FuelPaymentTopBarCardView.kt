/*
 * Shows one labelled value in the fuel payment top bar, with a coloured point and an extra image
 * beside the value. The title comes from a layout attribute once at construction and can be
 * replaced later with updateTitle. Callers then push values through setText or setFuel. Turning
 * the view off dims the whole card instead of hiding it.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

class FuelPaymentTopBarCardView(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {

    private val inactiveAlpha = 0.5f
    private val activeAlpha = 1f

    private val titleTextView: TextView
    private val valueTextView: TextView
    private val valuePoint: CardView
    private val tanecoImageView: ImageView

    init {
        inflate(context, R.layout.fuel_payment_top_bar_card_view, this)
        // The title is read before recycle because the typed array must not be used after it is
        // recycled.
        val values = context.obtainStyledAttributes(attrs, R.styleable.FuelPaymentTopBarCardView)
        val title = values.getString(R.styleable.FuelPaymentTopBarCardView_fuel_payment_top_bar_card_view_title)
        values.recycle()

        titleTextView = findViewById(R.id.fuel_payment_top_bar_cardView_title)
        valueTextView = findViewById(R.id.fuel_payment_top_bar_cardView_text)
        valuePoint = findViewById(R.id.fuel_payment_top_bar_cardView_point)
        tanecoImageView = findViewById(R.id.fuel_payment_top_bar_cardView_taneco_imageView)

        titleTextView.text = title
    }

    /**
     * A null fuel type shows the dash text and hides the point. Hiding uses invisible rather than
     * gone, so the value text does not shift sideways when the point disappears.
     */
    fun setFuel(fuelType: FuelType?) {
        setText(fuelType?.title)
        if (fuelType != null) {
            valuePoint.isVisible = true
            // parsedColor tints the point card itself, so each fuel gets its own coloured dot.
            valuePoint.setCardBackgroundColor(fuelType.parsedColor)
        } else {
            valuePoint.isInvisible = true
        }
        // Keeps its place in the layout when hidden
        tanecoImageView.isInvisible = fuelType?.isTaneco != true
    }

    fun setText(text: String?) {
        // Any null value, such as a missing fuel title or dispenser number, falls back to the
        // common dash string. An empty field therefore never shows blank text.
        valueTextView.text = text ?: resources.getString(R.string.common_dash)
    }

    fun updateTitle(title: String) {
        titleTextView.text = title
    }

    /**
     * Alpha moves between 1 and 0.5, so a disabled card stays visible but faded, on top of the
     * normal enabled handling.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        alpha = if (enabled) activeAlpha else inactiveAlpha
    }
}
