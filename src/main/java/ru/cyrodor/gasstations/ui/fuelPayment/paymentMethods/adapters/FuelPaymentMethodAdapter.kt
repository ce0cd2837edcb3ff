/*
 * Shows a list of payment methods followed by one footer row that starts adding a bank card.
 * getItemCount adds the footer to the items, and getItemViewType marks the last position as the
 * footer. Clicks, long holds and deletes go out through the nullable callback properties, and a
 * hold sets onHoldActive, which the swipe callback reads to stop swiping. selectedPaymentMethod
 * decides which row shows checked, and updateSelectedPaymentMethod redraws only the old and new
 * rows.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.pay.PaymentMethod
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.views.FuelPaymentMethodAddBankCardView
import ru.cyrodor.gasstations.ui.fuelPayment.paymentMethods.views.FuelPaymentMethodView

class FuelPaymentMethodAdapter(
    private var selectedPaymentMethod: PaymentMethod?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set only through setPaymentMethods, and null means no rows at all, not even the
     * footer.
     */
    var items: List<PaymentMethod>? = null
        private set
    var onPaymentMethodClicked: ((PaymentMethod) -> Unit)? = null
    var onPaymentMethodDelete: ((PaymentMethod) -> Unit)? = null
    var onAddCardViewClicked: (() -> Unit)? = null
    /**
     * A hold sets this to true, and nothing in this class resets it.
     */
    var onHoldActive = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            FuelPaymentMethodElementType.PAYMENT_METHOD.rawValue -> {
                FuelPaymentMethodView(inflater, parent).apply {
                    onClicked = { onPaymentMethodClicked?.invoke(it) }
                    // A long hold marks onHoldActive before it reports the item to the same delete
                    // callback that swipes use.
                    onHold = {
                        onHoldActive = true
                        onPaymentMethodDelete?.invoke(it)
                    }
                }
            }

            FuelPaymentMethodElementType.FOOTER.rawValue -> {
                FuelPaymentMethodAddBankCardView(inflater, parent).apply {
                    onClicked = { onAddCardViewClicked?.invoke() }
                }
            }

            else -> {
                // getItemViewType only produces the two FuelPaymentMethodElementType values, so
                // this is reached only for other codes.
                throw Exception("FuelPaymentMethodAdapter: viewType is not implemented!")
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (holder) {
            is FuelPaymentMethodView -> {
                items?.let { items ->
                    val item = items[position]
                    holder.setData(
                        paymentMethod = item,
                        showDivider = position != items.lastIndex,
                        isChecked = item == selectedPaymentMethod,
                    )
                }
            }

            is FuelPaymentMethodAddBankCardView -> {
            }
        }
    }

    override fun getItemCount(): Int {
        // Null items give 0 rows, otherwise the count is one more than the items: 3 items give
        // positions 0 to 2 as methods and 3 as the footer.
        val itemCount = items?.size ?: return 0
        return itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        // itemCount here is getItemCount(), so the last position is the footer, and an empty list
        // shows only the footer.
        return if (
            !items.isNullOrEmpty() &&
            position != itemCount - 1
        ) {
            FuelPaymentMethodElementType.PAYMENT_METHOD.rawValue
        } else {
            FuelPaymentMethodElementType.FOOTER.rawValue
        }
    }

    fun setPaymentMethods(paymentMethods: List<PaymentMethod>) {
        items = paymentMethods
        notifyDataSetChanged()
    }

    fun updateSelectedPaymentMethod(selectedPaymentMethod: PaymentMethod?) {
        var selectedPaymentMethodPosition: Int? = null
        var newSelectedPaymentMethodPosition: Int? = null

        // Both indices are found before the field is replaced, because after that the old
        // selection can no longer be matched; a method missing from the list is not notified.
        items?.forEachIndexed { index, paymentTool ->
            if (paymentTool == this.selectedPaymentMethod) selectedPaymentMethodPosition = index
            if (paymentTool == selectedPaymentMethod) newSelectedPaymentMethodPosition = index
        }

        this.selectedPaymentMethod = selectedPaymentMethod

        selectedPaymentMethodPosition?.let { notifyItemChanged(it) }
        newSelectedPaymentMethodPosition?.let { notifyItemChanged(it) }
    }

    fun deletePaymentMethod(position: Int) {
        onPaymentMethodDelete?.let {
            // The return leaves the whole method when items is null, so the row is not rebound
            // then.
            val item = items?.get(position) ?: return
            it(item)
        }
        // The row is rebound even when no callback is set, and the list itself is not changed
        // here, so the item stays until setPaymentMethods gets a new list.
        notifyItemChanged(position)
    }
}
