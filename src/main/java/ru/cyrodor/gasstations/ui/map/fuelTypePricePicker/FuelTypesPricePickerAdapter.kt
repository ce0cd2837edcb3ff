/*
 * Feeds a list of fuel types into RecyclerView rows and highlights the row whose id matches
 * pickedFuelType. Calling setFuelTypes or assigning pickedFuelType redraws the whole list. A row
 * click passes that row's fuel type to onItemClicked, and nothing happens while onItemClicked is
 * null.
 */
package ru.cyrodor.gasstations.ui.map.fuelTypePricePicker

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType

class FuelTypesPricePickerAdapter : RecyclerView.Adapter<FuelTypePricePickerViewHolder>() {

    /**
     * Matched by id, not by instance: another FuelType object with the same id still shows as
     * picked, and null leaves every row unpicked.
     */
    var pickedFuelType: FuelType? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var fuelTypes = listOf<FuelType>()

    var onItemClicked: ((FuelType) -> Unit?)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelTypePricePickerViewHolder {
        return FuelTypePricePickerViewHolder(LayoutInflater.from(parent.context), parent)
    }

    override fun onBindViewHolder(holder: FuelTypePricePickerViewHolder, position: Int) {
        holder.setData(fuelTypes[position])
        if (fuelTypes[position].id == pickedFuelType?.id) {
            holder.changeState(true)
        } else {
            holder.changeState(false)
        }
        // Set again on every bind; it reads fuelTypes at the position given to that bind.
        holder.itemView.setOnClickListener {
            onItemClicked?.invoke(fuelTypes[position])
        }
    }

    override fun getItemCount() = fuelTypes.size

    fun setFuelTypes(fuelTypes: List<FuelType>) {
        this.fuelTypes = fuelTypes
        notifyDataSetChanged()
    }

}
