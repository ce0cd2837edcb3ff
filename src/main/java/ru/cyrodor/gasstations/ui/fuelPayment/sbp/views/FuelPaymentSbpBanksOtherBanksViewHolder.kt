/*
 * Holds a row with one MaterialButton whose click calls the optional no-argument callback, wired
 * once at construction. onBind ignores the item, so the row looks the same at every position it is
 * bound to.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.views

import android.view.View

import com.google.android.material.button.MaterialButton

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel

class FuelPaymentSbpBanksOtherBanksViewHolder(
    view: View,
    private var onClicked: (() -> Unit)? = null,
) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view) {

    private val button: MaterialButton =
        itemView.findViewById(R.id.fuel_payment_sbp_banks_other_banks_button)

    init {
        button.setOnClickListener { onClicked?.invoke() }
    }

    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?) = Unit
}
