/*
 * Compound view that inflates its own layout into itself and shows one discount text. setData
 * takes text that is already formatted, and null clears the label.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.cyrodor.gasstations.R

class FuelPaymentDiscountElement(context: Context, attrs: AttributeSet? = null):
    ConstraintLayout(context, attrs) {
    private val discountTextView: TextView

    init {
        // Inflation must come before findViewById, or the lookup finds nothing.
        inflate(context, R.layout.fuel_payment_discount_element, this)
        discountTextView = findViewById(R.id.fuel_payment_discount_element_amount_textView)
    }

    fun setData(discount: String?) {
        discountTextView.text = discount
    }
}
