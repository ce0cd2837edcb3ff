/*
 * Shows fuel types with their final prices in a RecyclerView and reports row taps. ListAdapter
 * diffs each submitted list using the callback below. That callback treats whole-object equality
 * as both identity and content, so an item with any changed field counts as removed and inserted.
 * Each holder attaches its click listener once, at creation, and looks up the item by its current
 * position when tapped before passing it to doOnItemClick.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.fuel.adapters

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.databinding.ItemFuelBinding
import ru.cyrodor.gasstations.new_design.features.common.lists.ClickableListItem
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.drawableWithIntrinsicBounds
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import ru.cyrodor.gasstations.new_design.features.refueling.model.FuelTypeWithPriceUi
import ru.cyrodor.gasstations.presentation.R

internal class FuelAdapter(override var doOnItemClick: ((FuelTypeWithPriceUi) -> Unit)) :
    ListAdapter<FuelTypeWithPriceUi, FuelAdapter.FuelViewHolder>(
        object : DiffUtil.ItemCallback<FuelTypeWithPriceUi>() {
            /**
             * Because identity is plain equality, a price change on the same fuel type shows up as
             * a remove plus an insert rather than as an in-place change.
             */
            override fun areItemsTheSame(
                oldItem: FuelTypeWithPriceUi,
                newItem: FuelTypeWithPriceUi
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: FuelTypeWithPriceUi,
                newItem: FuelTypeWithPriceUi
            ): Boolean =
                oldItem == newItem
        }
    ), ClickableListItem<FuelTypeWithPriceUi> {

    class FuelViewHolder(private val binding: ItemFuelBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: FuelTypeWithPriceUi) {
            binding.apply {
                title.text = item.fuelType.fullTitle
                price.text = item.currency.formatted(root.context, item.finalPrice)

                // Both branches set the end drawable, so a recycled row never keeps the icon of
                // the row it showed before.
                if (item.fuelType.isTaneko)
                    title.drawableWithIntrinsicBounds(R.drawable.ic_taneko, Gravity.END)
                else
                    title.drawableWithIntrinsicBounds(null, Gravity.END)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemFuelBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { binding ->
            FuelViewHolder(binding).also { holder ->
                binding.root.setOnClickListener {
                    // The position is read at tap time because the holder may have moved since it
                    // was bound. NO_POSITION, for example while the item is being removed, makes
                    // the tap do nothing.
                    val position = holder.bindingAdapterPosition
                    if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                    val item = getItem(position)
                    doOnItemClick.invoke(item)
                }
            }
        }

    override fun onBindViewHolder(holder: FuelViewHolder, position: Int) {
        // Binding only sets the text and the drawable, because the click listener was already
        // attached in onCreateViewHolder.
        val item = getItem(position)
        holder.bind(item)
    }
}
