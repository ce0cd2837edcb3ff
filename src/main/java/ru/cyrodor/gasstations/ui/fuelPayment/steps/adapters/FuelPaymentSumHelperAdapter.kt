/*
 * Shows a list of preset amounts, each a BigDecimal value paired with a display string, and hands
 * the tapped value to the onSelected callback given at construction. Each holder made in
 * onCreateViewHolder forwards its click value straight to that callback, and setData swaps the
 * whole list at once.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.math.BigDecimal
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentSumHelperHolder

class FuelPaymentSumHelperAdapter(
    private val onSelected: (BigDecimal) -> Unit,
) : RecyclerView.Adapter<FuelPaymentSumHelperHolder>() {

    private var items: List<Pair<BigDecimal, String>> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): FuelPaymentSumHelperHolder {
        val inflater = LayoutInflater.from(parent.context)
        return FuelPaymentSumHelperHolder(inflater, parent).apply {
            onClicked = { onSelected(it) }
        }
    }

    override fun onBindViewHolder(holder: FuelPaymentSumHelperHolder, position: Int) {
        holder.setData(items[position].first, items[position].second)
    }

    override fun getItemCount(): Int = items.size

    fun setData(items: List<Pair<BigDecimal, String>>) {
        // Pairs are compared with equals, so BigDecimal scale counts: 100 and 100.00 differ and
        // force a full rebind.
        if (this.items.size == items.size && this.items.toTypedArray().contentEquals(items.toTypedArray()))
            return

        this.items = items
        notifyDataSetChanged()
    }
}
