/*
 * Lists fuel types with their formatted price and optional discount price, highlighting the one
 * whose fuelType.id equals pickedFuelId. A tap moves the highlight and reports the item through
 * onSelected. selectFuelType changes the highlight from outside without calling onSelected.
 * setFuelTypes keeps the picked id, so the highlight reappears once a matching item is supplied.
 */
package ru.cyrodor.gasstations.ui.fuelPayment.steps.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelTypeWithPrice
import ru.cyrodor.gasstations.ui.fuelPayment.steps.views.FuelPaymentFuelHolder

class FuelPaymentFuelAdapter(
  private val context: Context,
  private val onSelected: (FuelTypeWithPrice) -> Unit
) : RecyclerView.Adapter<FuelPaymentFuelHolder>() {

  private var pickedFuelId: String? = null

  private var items: List<FuelTypeWithPrice> = emptyList()

  override fun onBindViewHolder(holder: FuelPaymentFuelHolder, position: Int) {
    val item = items[position]
    // The discount argument is null when the item has no discount price; otherwise it is converted
    // to Double and formatted with the same currency.
    holder.setData(
      item.fuelType.id,
      item.fuelType.title,
      item.fuelType.parsedColor,
      item.fuelType.isTaneco,
      item.currency.formatted(context, item.price),
      item.discountPrice?.toDouble()?.let { discountPrice ->
        item.currency.formatted(holder.itemView.context, discountPrice)
      },
      item.fuelType.id == pickedFuelId
    )
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FuelPaymentFuelHolder {
    return FuelPaymentFuelHolder(LayoutInflater.from(parent.context), parent)
      .apply {
        onClicked = { fuelId ->
          val oldPickedFuelPosition = items.indexOfFirst { it.fuelType.id == pickedFuelId }
          val pickedFuelPosition = items.indexOfFirst { item ->
            item.fuelType.id == fuelId
          }
          pickedFuelId = fuelId

          notifyItemChanged(oldPickedFuelPosition)
          notifyItemChanged(pickedFuelPosition)
          onSelected(items[pickedFuelPosition])
        }
      }
  }


  override fun getItemCount(): Int = items.size

  @SuppressLint("NotifyDataSetChanged")
  fun setFuelTypes(items: List<FuelTypeWithPrice>) {
    this.items = items
    notifyDataSetChanged()
  }

  @SuppressLint("NotifyDataSetChanged")
  fun selectFuelType(fuelTypeId: String?) {
    // The list is redrawn only when the id really changes, and onSelected is not called, so a
    // selection set from outside is not reported back.
    if (pickedFuelId != fuelTypeId) {
      pickedFuelId = fuelTypeId
      notifyDataSetChanged()
    }
  }
}
