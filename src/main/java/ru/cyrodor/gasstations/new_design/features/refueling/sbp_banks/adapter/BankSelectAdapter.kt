/*
 * Feeds a RecyclerView with bank rows and an other-banks button, building one holder kind per
 * element type and passing taps to the two optional callbacks. ListAdapter diffs each new list
 * with the callbacks below. Each element's type supplies the view type number, that number picks
 * the holder to create, and binding hands the element to that holder's onBind.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import ru.cyrodor.gasstations.new_design.features.refueling.model.BankUi
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.model.FuelPaymentSbpBanksElementType
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view.ItemBankView
import ru.cyrodor.gasstations.new_design.features.refueling.sbp_banks.view.OtherBanksButtonView

class BankSelectAdapter(

    private val onBankClick: ((bank: BankUi) -> Unit)? = null,
    private val onOtherBanksClick: (() -> Unit)? = null

) : ListAdapter<FuelPaymentSbpBanksElementModel, FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>>(DiffUtil)
{
    companion object
    {
        val DiffUtil = object : DiffUtil.ItemCallback<FuelPaymentSbpBanksElementModel>()
        {
            // Items match when their class and type match, so two bank entries at one position
            // count as the same item, and a change of bank is decided by areContentsTheSame, which
            // compares with equals.
            override fun areItemsTheSame(oldItem: FuelPaymentSbpBanksElementModel, newItem: FuelPaymentSbpBanksElementModel): Boolean = oldItem::class.java == newItem::class.java && oldItem.type == newItem.type

            override fun areContentsTheSame(oldItem: FuelPaymentSbpBanksElementModel, newItem: FuelPaymentSbpBanksElementModel): Boolean = oldItem == newItem
        }
    }

    /**
     * A raw value that from does not turn back into BANK or OTHER_BANKS ends in the exception in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.rawValue

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel> = when(FuelPaymentSbpBanksElementType.from(viewType))
    {
        FuelPaymentSbpBanksElementType.BANK -> FuelPaymentSbpBanksBankViewHolder(( ItemBankView(parent.context))){ onBankClick?.invoke(it) }
        FuelPaymentSbpBanksElementType.OTHER_BANKS -> OtherBanksViewHolder(OtherBanksButtonView(parent.context)){ onOtherBanksClick?.invoke() }
        else -> throw Exception("${this::class}: viewType is not implemented!")
    }

    override fun getItemCount(): Int = currentList.count()

    /**
     * With five items, only position 4 gives true.
     */
    fun isLastItem(position: Int): Boolean = position + 1 == itemCount

    override fun onBindViewHolder(holder: FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>, position: Int) = holder.onBind(currentList[position])
}
