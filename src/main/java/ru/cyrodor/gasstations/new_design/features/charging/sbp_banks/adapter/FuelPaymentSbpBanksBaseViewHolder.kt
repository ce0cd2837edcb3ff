/*
 * Common holder type that the adapter creates and binds for every element kind.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel

abstract class FuelPaymentSbpBanksBaseViewHolder<T : FuelPaymentSbpBanksElementModel>(
    open val view: View
) : RecyclerView.ViewHolder(view) {

    /**
     * The adapter calls this without payloads, so implementations get null.
     */
    abstract fun onBind(item: T, payloads: List<Any>? = null)
}
