/*
 * Holds the other-banks button, whose tap calls the optional callback; the button takes no data
 * from the bound element.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.adapter

import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view.OtherBanksButtonView

class OtherBanksViewHolder(override val view: OtherBanksButtonView, private val onOtherBanksClick: (() -> Unit)? = null) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view)
{
    init { view.rootView.setOnClickListener { onOtherBanksClick?.invoke() } }

    /**
     * Binding does nothing, so the button keeps the content OtherBanksButtonView gives it.
     */
    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?) {}
}
