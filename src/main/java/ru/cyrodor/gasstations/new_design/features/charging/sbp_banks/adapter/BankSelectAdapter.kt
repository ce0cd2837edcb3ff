/*
 * Shows bank rows and an "other banks" button in a RecyclerView, diffing each submitted list with
 * the shared callback below. Each element's type doubles as its view type. onCreateViewHolder
 * turns that type back into a holder, and onBindViewHolder passes the element to it. The holders
 * forward taps to the nullable callbacks given to this adapter.
 */
package ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import ru.cyrodor.gasstations.new_design.features.charging.model.BankUi
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.model.FuelPaymentSbpBanksElementType
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view.ItemBankView
import ru.cyrodor.gasstations.new_design.features.charging.sbp_banks.view.OtherBanksButtonView

class BankSelectAdapter(
    private val onBankClick: ((BankUi) -> Unit)? = null,
    private val onOtherBanksClick: (() -> Unit)? = null
) : ListAdapter<FuelPaymentSbpBanksElementModel, FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>>(
    diffUtil
) {

    /**
     * The raw value is turned back into a type by FuelPaymentSbpBanksElementType.from in
     * onCreateViewHolder, so both sides must agree on the mapping.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.rawValue

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel> {
        // Any view type other than BANK or OTHER_BANKS throws, so a new element type needs its own
        // branch here.
        val holder = when (FuelPaymentSbpBanksElementType.from(viewType)) {
            // The lambdas wrap the nullable callbacks, so a missing callback makes a tap do
            // nothing instead of failing.
            FuelPaymentSbpBanksElementType.BANK -> FuelPaymentSbpBanksBankViewHolder(
                view = ItemBankView(parent.context),
                onClicked = { bank -> onBankClick?.invoke(bank) }
            )

            FuelPaymentSbpBanksElementType.OTHER_BANKS -> OtherBanksViewHolder(
                view = OtherBanksButtonView(parent.context),
                onOtherBanksClick = { onOtherBanksClick?.invoke() }
            )

            else -> throw Exception(this::class.toString() + ": viewType is not implemented!")
        }

        return holder
    }

    override fun getItemCount(): Int = currentList.size

    override fun onBindViewHolder(
        holder: FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>, position: Int
    ) {
        holder.onBind(currentList[position])
    }

    /**
     * With five items, position 4 gives 4 + 1 == 5 and returns true.
     */
    fun isLastItem(position: Int): Boolean = position + 1 == itemCount

    companion object {
        val diffUtil = object : DiffUtil.ItemCallback<FuelPaymentSbpBanksElementModel>() {

            // Two elements of the same class and type count as the same item, so any two banks
            // match here. areContentsTheSame then uses equals to decide whether the row is
            // rebound.
            override fun areItemsTheSame(
                oldItem: FuelPaymentSbpBanksElementModel, newItem: FuelPaymentSbpBanksElementModel
            ) = oldItem::class.java == newItem::class.java && oldItem.type == newItem.type

            override fun areContentsTheSame(
                oldItem: FuelPaymentSbpBanksElementModel, newItem: FuelPaymentSbpBanksElementModel
            ): Boolean = oldItem == newItem
        }
    }
}
