/*
 * Shows one bank element in an ItemBankView and reports a tap with the bank bound last.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.adapter

import android.view.View

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.gasstations.new_design.features.charging.model.FuelPaymentSbpBank
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view.ItemBankView

class FuelPaymentSbpBanksBankViewHolder(
    view: View, private var onClicked: ((BankUi) -> Unit)? = null
) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view) {
    private var bank: BankUi? = null

    init {
        // The listener reads the field when the tap happens, so a recycled holder reports its
        // latest bank, and a tap before any bind does nothing.
        itemView.rootView.setOnClickListener {
            bank?.let { onClicked?.invoke(it) }
        }
    }

    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?) {
        // Elements of any other kind are skipped and leave the earlier bank in place.
        if (item !is FuelPaymentSbpBank) return

        bank = item.bank

        (view as ItemBankView).setBankData(bank!!)
    }
}
