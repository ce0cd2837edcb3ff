/*
 * Row holder for the add-bank-card element; a tap on its content layout calls onClicked, if the
 * owner has set one.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.views

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.R

class FuelPaymentMethodAddBankCardView(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder(inflater.inflate(
    R.layout.fuel_payment_method_add_bank_card_element, parent, false)
) {

    var onClicked: (() -> Unit)? = null

    private val contentLayout: ConstraintLayout = itemView.findViewById(R.id.fuel_payment_add_back_card_element)

    init {
        // The callback is read at tap time, so one assigned after construction still fires; null
        // means the tap does nothing.
        contentLayout.setOnClickListener { onClicked?.invoke() }
    }
}
