/*
 * Holder for the "other banks" button; it keeps no state and only passes taps on.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.adapter

import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view.OtherBanksButtonView

class OtherBanksViewHolder(
    override val view: OtherBanksButtonView,
    private val onOtherBanksClick: (() -> Unit)? = null
) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view) {

    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?) {
        //do nothing
    }

    init {
        // The listener is set once when the holder is built and calls the adapter's callback, or
        // does nothing when none was given.
        view.rootView.setOnClickListener {
            onOtherBanksClick?.invoke()
        }
    }
}
