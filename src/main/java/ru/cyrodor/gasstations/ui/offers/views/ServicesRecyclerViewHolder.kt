/*
 * Binds a nested horizontal list of services by building a fresh ServicesAdapter with the given
 * click callback on each bind, submitting the list and attaching it.
 */
package ru.cyrodor.gasstations.ui.offers.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.databinding.ItemRecyclerViewServicesBinding
import ru.cyrodor.gasstations.ui.offers.adapters.ServicesAdapter
import ru.cyrodor.gasstations.ui.offers.model.ServiceUi

class ServicesRecyclerViewHolder(
    private val binding: ItemRecyclerViewServicesBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        services: List<ServiceUi>,
        onServiceClicked: ((ServiceUi) -> Unit)?
    ) {
        // A null callback becomes a no-op lambda, so the adapter always gets a non-null function.
        val adapter = ServicesAdapter (
            onClick = onServiceClicked ?: {}
        )
        adapter.submitList(services)
        binding.serviceRecyclerView.adapter = adapter
        // Set again on every bind, so a recycled holder gets a new layout manager each time.
        binding.serviceRecyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

}
