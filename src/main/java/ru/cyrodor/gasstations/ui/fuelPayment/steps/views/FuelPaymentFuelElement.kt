/*
 * Shows the selected fuel as a card with its type, a coloured point, the price and an optional
 * discounted price. The layout is inflated and its views are found once in init, and setData then
 * fills them. The discounted price line is shown only when a discount price is given.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelDiscountTextView

class FuelPaymentFuelElement @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : CardView(context, attrs) {

    private val titleTextView: TextView
    private val fuelTypeTextView: TextView
    private val priceTextView: GasStationFuelDiscountTextView
    private val discountPriceTextView: TextView
    private val pointCardView: CardView

    init {
        inflate(context, R.layout.fuel_payment_fuel_element, this)

        titleTextView = findViewById(R.id.fuel_payment_fuel_element_title_textView)
        fuelTypeTextView = findViewById(R.id.fuel_payment_fuel_element_fuel_type_textView)
        priceTextView = findViewById(R.id.fuel_payment_fuel_element_price_textView)
        discountPriceTextView = findViewById(R.id.fuel_payment_fuel_element_discount_price_textView)
        pointCardView = findViewById(R.id.fuel_payment_fuel_element_point_cardView)
    }

    /**
     * pointColor is optional but comes before price, so callers that leave it out must name the
     * later arguments. A null pointColor leaves the point's current colour unchanged rather than
     * hiding the point.
     */
    fun setData(
        fuelType: String,
        @ColorInt pointColor: Int? = null,
        price: String,
        discountPrice: String?
    ) {
        fuelTypeTextView.text = fuelType
        pointColor?.let { pointCardView.setCardBackgroundColor(it) }
        // The price view receives only a flag for whether a discount price exists, not the
        // discount value itself.
        priceTextView.set(price, discountPrice != null)
        discountPriceTextView.isVisible = discountPrice != null
        discountPriceTextView.text = discountPrice
    }
}
