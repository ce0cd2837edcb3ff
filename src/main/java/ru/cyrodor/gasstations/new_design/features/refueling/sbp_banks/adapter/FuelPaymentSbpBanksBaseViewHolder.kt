/*
 * Base for this list's holders, each binding one element model; payloads default to null, which is
 * how the adapter calls onBind.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel

abstract class FuelPaymentSbpBanksBaseViewHolder<T : FuelPaymentSbpBanksElementModel>(open val view: View) : RecyclerView.ViewHolder(view)
{
    abstract fun onBind(item: T, payloads: List<Any>? = null)
}
