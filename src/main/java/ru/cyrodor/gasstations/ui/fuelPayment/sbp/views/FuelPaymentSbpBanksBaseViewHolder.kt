/*
 * Base of the bank-list view holders: each subclass binds an element model of type T in onBind,
 * where payloads default to null.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.views

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel

abstract class FuelPaymentSbpBanksBaseViewHolder<T : FuelPaymentSbpBanksElementModel>(
    val view: View
) : RecyclerView.ViewHolder(view) {
    abstract fun onBind(item: T, payloads: List<Any>? = null)
}
