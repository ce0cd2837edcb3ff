/*
 * Shows a single total value in an inflated layout, and setData replaces that text, with null
 * clearing it.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import ru.cyrodor.gasstations.R

class FuelPaymentFinalTotalElement @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val valueTextView: TextView

    init {
        inflate(context, R.layout.fuel_payment_final_total_element, this)
        // Looked up once after inflation, so the layout must contain this id.
        valueTextView = findViewById(R.id.fuel_payment_final_total_element_value_textView)
    }

    fun setData(valueText: String?) {
        valueTextView.text = valueText
    }
}
