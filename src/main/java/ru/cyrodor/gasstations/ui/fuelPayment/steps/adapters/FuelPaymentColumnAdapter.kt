/*
 * Lists fuel dispensers and highlights the one whose id equals the picked id. Tapping a row moves
 * the highlight and reports that dispenser through onSelected. The picked id comes from the
 * constructor and survives setColumns, so it shows only once an item with that id is supplied.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelDispenser
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentColumnHolder

class FuelPaymentColumnAdapter(
  pickedFuelDispenserId: String?,
  private val onSelected: (FuelDispenser) -> Unit
) :
  RecyclerView.Adapter<FuelPaymentColumnHolder>() {

  private var pickedFuelDispenserId: String? = null

  private var items: List<FuelDispenser> = emptyList()

  init {
    this.pickedFuelDispenserId = pickedFuelDispenserId
  }

  override fun onBindViewHolder(holder: FuelPaymentColumnHolder, position: Int) {
    val item = items[position]
    holder.setData(item, item.id == pickedFuelDispenserId)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelPaymentColumnHolder {
    return FuelPaymentColumnHolder(LayoutInflater.from(parent.context), parent)
      .apply {
        onClicked = { columnId ->
          val oldPickedColumnPosition = items.indexOfFirst { it.id == pickedFuelDispenserId }

          val pickedColumnPosition = items.indexOfFirst { dispenser ->
            dispenser.id == columnId
          }
          pickedFuelDispenserId = columnId

          notifyItemChanged(oldPickedColumnPosition)
          notifyItemChanged(pickedColumnPosition)
          onSelected(items[pickedColumnPosition])
        }
      }
  }

  override fun getItemCount(): Int = items.size

  @SuppressLint("NotifyDataSetChanged")
  fun setColumns(items: List<FuelDispenser>) {
    this.items = items
    // The whole list is rebound because the items are replaced without any diffing.
    notifyDataSetChanged()
  }
}
