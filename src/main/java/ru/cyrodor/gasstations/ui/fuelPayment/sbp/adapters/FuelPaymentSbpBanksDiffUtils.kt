/*
 * Tells ListAdapter how to diff list elements, matching rows by element type and then comparing
 * their content.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBank
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksOtherBanks

internal class FuelPaymentSbpBanksDiffUtils : DiffUtil.ItemCallback<FuelPaymentSbpBanksElementModel>() {

    /**
     * Any two elements of the same type count as the same item, so a bank row that holds a
     * different bank is matched in place and then caught by areContentsTheSame.
     */
    override fun areItemsTheSame(
        oldItem: FuelPaymentSbpBanksElementModel,
        newItem: FuelPaymentSbpBanksElementModel
    ): Boolean = oldItem.type == newItem.type

    override fun areContentsTheSame(
        oldItem: FuelPaymentSbpBanksElementModel,
        newItem: FuelPaymentSbpBanksElementModel
    ): Boolean {
        if (oldItem.type != newItem.type) return false

        return when (oldItem) {
            is FuelPaymentSbpBank -> {
                // The safe cast returns false instead of throwing if the new element has the
                // matching type but another class.
                val newBank = newItem as? FuelPaymentSbpBank ?: return false
                oldItem.bank == newBank.bank
            }
            is FuelPaymentSbpBanksOtherBanks -> newItem is FuelPaymentSbpBanksOtherBanks
            else -> false
        }
    }

}
