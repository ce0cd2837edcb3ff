/*
 * Lists service rows, each with an icon loaded through Glide, a title and a subtitle, and reports
 * a tap on a row with that row's ServiceUi. The click callback is fixed at construction and handed
 * to each holder when it is created. Each holder remembers the service it last bound and passes
 * that service on when tapped.
 */
package ru.cyrodor.gasstations.ui.offers.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import ru.cyrodor.gasstations.databinding.ItemServiceBinding
import ru.cyrodor.gasstations.ui.offers.model.ServiceUi

class ServicesAdapter(
    private var onClick: (ServiceUi) -> Unit = {}
) : RecyclerView.Adapter<ServicesAdapter.ServicesViewHolder>() {

    // Filled by copying in submitList, so later changes to the caller's list do not show here.
    private val services: MutableList<ServiceUi> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesViewHolder {
        val binding = ItemServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServicesViewHolder(binding, onClick)
    }

    override fun onBindViewHolder(holder: ServicesViewHolder, position: Int) {
        holder.bind(services[position])
    }

    override fun getItemCount(): Int = services.size

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newServices: List<ServiceUi>) {
        services.clear()
        services.addAll(newServices)
        notifyDataSetChanged()
    }

    class ServicesViewHolder(
        private val binding: ItemServiceBinding,
        private val onClick: (ServiceUi) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private var currentService: ServiceUi? = null

        init {
            binding.root.setOnClickListener {
                // Before the first bind there is no service, so a tap does nothing.
                currentService?.let(onClick)
            }
        }

        fun bind(service: ServiceUi) {
            currentService = service

            Glide.with(binding.root.context)
                .load(service.iconUrl)
                .into(binding.offersOfferImageView)

            binding.servicesTitleTextView.text = service.title
            binding.servicesDescriptionTextView.text = service.subtitle
        }
    }
}
