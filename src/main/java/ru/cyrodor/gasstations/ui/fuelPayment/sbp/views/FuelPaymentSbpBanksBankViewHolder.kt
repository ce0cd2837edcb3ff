/*
 * Binds one bank entry of a bank list: on bind it keeps the item's BankDto, loads its icon with
 * Glide from the URL built by ApiFactory.getGlideUrl, and sets the bank name. A click on the root
 * view of itemView passes the last bound bank to the optional callback, and does nothing if no
 * bank has been bound yet.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBank
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel

class FuelPaymentSbpBanksBankViewHolder(
    view: View,
    private var onClicked: ((BankDto) -> Unit)? = null,
) : FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>(view) {

    private var bank: BankDto? = null

    private val imageView: ImageView =
        itemView.findViewById(R.id.fuel_payment_sbp_bank_element_bank_imageView)
    private val bankName: TextView =
        itemView.findViewById(R.id.fuel_payment_sbp_bank_element_bank_name_textView)

    init {
        itemView.rootView.setOnClickListener {
            bank?.also { onClicked?.invoke(it) }
        }
    }

    override fun onBind(item: FuelPaymentSbpBanksElementModel, payloads: List<Any>?) {
        // Items of any other element type are ignored, so the previous bank and views stay as they
        // were.
        if (item !is FuelPaymentSbpBank) return

        bank = item.bank
        Glide.with(itemView.context)
            .load(ApiFactory.getGlideUrl(item.bank.icon))
            .placeholder(R.drawable.fuel_payment_sbp_banks_bank_element_default)
            .centerCrop()
            .into(imageView)
        bankName.text = item.bank.name
    }
}
