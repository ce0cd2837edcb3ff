/*
 * Shows one preset amount in a RecyclerView. When the layout is tapped, it passes the stored
 * BigDecimal to onClicked rather than the displayed text. Taps before the first setData are
 * ignored because value is still null.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.views

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal

import ru.cyrodor.gasstations.R

class FuelPaymentSumHelperHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    inflater.inflate(R.layout.fuel_payment_sum_helper, parent, false)
) {
    var onClicked: ((BigDecimal) -> Unit)? = null
    private val textView: TextView = itemView.findViewById(R.id.fuel_payment_sum_helper_text)
    private val layout: FrameLayout = itemView.findViewById(R.id.fuel_payment_sum_helper_layout)
    private var value: BigDecimal? = null

    init {
        layout.setOnClickListener { value?.let { onClicked?.invoke(it) } }
    }

    fun setData(value: BigDecimal, valueFormatted: String) {
        this.value = value
        textView.text = valueFormatted
    }
}
