/*
 * Shows one bank row and reports taps with the bank from the latest bind. The click listener is
 * set once at construction and reads the stored bank, so a tap before the first bind does nothing.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.adapter

import android.view.View
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelPaymentSbpBank
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view.ItemBankView

class FuelPaymentSbpBanksBankViewHolder(view: View, private val onClicked: ((bank: BankUi) -> Unit)? = null) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view)
{
    private var bank: BankUi? = null

    init { itemView.rootView.setOnClickListener { bank?.let { onClicked?.invoke(it) } } }

    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?)
    {
        // Other element kinds leave both the stored bank and the row's content unchanged.
        if (item !is FuelPaymentSbpBank) return
        bank = item.bank
        (view as ItemBankView).setBankData(item.bank)
    }
}
