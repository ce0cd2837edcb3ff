/*
 * Shows a RecyclerView list of bank rows plus an "other banks" row, and forwards taps on them to
 * two optional callbacks. ListAdapter holds the submitted list and diffs it with
 * FuelPaymentSbpBanksDiffUtils. getItemViewType turns each element's type into its rawValue, and
 * onCreateViewHolder maps that value back through FuelPaymentSbpBanksElementType.from to pick the
 * layout and holder.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.sbp.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.models.pay.BankDto
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementModel
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.models.FuelPaymentSbpBanksElementType
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.views.FuelPaymentSbpBanksBankViewHolder
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.views.FuelPaymentSbpBanksBaseViewHolder
import ru.cyrodor.gasstations.ui.fuelPayment.sbp.views.FuelPaymentSbpBanksOtherBanksViewHolder

class FuelPaymentSbpBanksAdapter :
    ListAdapter<FuelPaymentSbpBanksElementModel, FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>>(
        FuelPaymentSbpBanksDiffUtils()
    ) {

    /**
     * Each holder's click lambda reads these properties when the tap happens, so assigning them
     * after holders exist still works; while null, taps do nothing.
     */
    var onBankClicked: ((bankDto: BankDto) -> Unit)? = null
    var onShowOtherBanksClicked: (() -> Unit)? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel> {

        val inflater = LayoutInflater.from(parent.context)

        // The cast is unchecked because each holder is typed to its own model; it holds only while
        // getItemViewType pairs each element with the holder for its type.
        @Suppress("UNCHECKED_CAST")
        return when (FuelPaymentSbpBanksElementType.from(viewType)) {
            FuelPaymentSbpBanksElementType.BANK -> FuelPaymentSbpBanksBankViewHolder(
                view = inflater.inflate(R.layout.fuel_payment_sbp_banks_bank_element, parent, false),
                onClicked = { onBankClicked?.invoke(it) }
            ) as FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>
            FuelPaymentSbpBanksElementType.OTHER_BANKS -> FuelPaymentSbpBanksOtherBanksViewHolder(
                view = inflater.inflate(R.layout.fuel_payment_sbp_banks_other_banks_element, parent, false),
                onClicked = { onShowOtherBanksClicked?.invoke() }
            ) as FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>
            else -> throw Exception("${this::class}: viewType is not implemented!")
        }
    }

    override fun onBindViewHolder(
        holder: FuelPaymentSbpBanksBaseViewHolder<FuelPaymentSbpBanksElementModel>,
        position: Int
    ) {
        holder.onBind(currentList[position])
    }

    /**
     * This rawValue comes back as viewType in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.rawValue

    override fun getItemCount(): Int = currentList.size

    /**
     * For example, with itemCount 3, position 2 gives 2 + 1 == 3, so it is true.
     */
    fun isLastItem(position: Int): Boolean = position + 1 == itemCount

}
