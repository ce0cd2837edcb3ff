package ru.cyrodor.gasstations.ui.offers.views

import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.databinding.ItemTextBinding

/**
 * A text row (section title) of the offers list.
 */
class TextViewHolder(
    private val binding: ItemTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String) {
        binding.titleTextView.text = text
    }
}
