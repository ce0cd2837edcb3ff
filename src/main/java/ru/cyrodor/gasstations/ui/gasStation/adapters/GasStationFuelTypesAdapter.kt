/*
 * Feeds a RecyclerView with one row per fuel entry of a gas station. A call to set replaces the
 * whole list and the online-payment flag together, then redraws every row. onBindViewHolder turns
 * each GasStationFuelWithFuel into a SearchFuelType plus formatted price strings and hands them to
 * the holder. Taps in a row come back through the holder's onPickedFuelType to the constructor
 * callback.
 */
package ru.cyrodor.gasstations.ui.gasStation.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.gasStation.fuel.GasStationFuelWithFuel
import ru.cyrodor.gasstations.ui.gasStation.views.GasStationFuelHolder
import ru.cyrodor.gasstations.ui.search.models.SearchFuelItemType
import ru.cyrodor.gasstations.ui.search.models.SearchFuelType

class GasStationFuelTypesAdapter(
    private val onSelectedFuelType: (fuelTypeId: String) -> Unit
) : RecyclerView.Adapter<GasStationFuelHolder>() {

    private val items: MutableList<GasStationFuelWithFuel> = mutableListOf()
    /**
     * One flag shared by every row; it changes only through set, together with the list.
     */
    private var payOnline: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GasStationFuelHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Create and return the view holder
        return GasStationFuelHolder(inflater, parent).apply {
            // Each new holder passes the picked id straight to the constructor callback, so every
            // row reports picks the same way.
            onPickedFuelType = { fuelTypeId ->
                onSelectedFuelType(fuelTypeId)
            }
        }
    }

    override fun onBindViewHolder(holder: GasStationFuelHolder, position: Int) {
        // Get fuel type relation
        val fuelTypeRelation = items[position]
        val fuelType = fuelTypeRelation.fuelType
        val fuelPrice = fuelTypeRelation.gasStationFuel

        // Create search fuel type
        val searchFuelType = SearchFuelType(
            SearchFuelItemType.Single(fuelType.id, fuelType.isTaneco),
            fuelType.title,
            fuelType.color,
            fuelType.ordinal
        )

        // Create price text
        val priceText = Currency.formatted(
            holder.itemView.context,
            fuelPrice.currencyCode,
            fuelPrice.price
        )
        // Create fuel price discount
        val fuelPriceDiscount = fuelPrice.discountPrice?.let { discountPrice ->
            Currency.formatted(
                holder.itemView.context,
                fuelPrice.currencyCode,
                discountPrice
            )
        }

        // The discount text is null when the entry has no discount price; when present, it uses
        // the same currency code as the main price.
        holder.set(
            searchFuelType,
            priceText,
            fuelPriceDiscount,
            payOnline
        )
    }

    override fun getItemCount(): Int = items.size

    fun set(newItems: List<GasStationFuelWithFuel>, payOnline: Boolean) {
        items.clear()
        items.addAll(newItems)
        this.payOnline = payOnline
        notifyDataSetChanged()
    }

}
