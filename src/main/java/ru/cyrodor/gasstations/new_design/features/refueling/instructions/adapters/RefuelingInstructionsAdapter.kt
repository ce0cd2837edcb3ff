/*
 * Shows a list of plain strings as full-width text rows built in code, using the BASE_16_21 text
 * style. Items are compared by string equality for both identity and content. So two equal hints
 * count as the same item, and an edited hint shows up as a removal plus an insertion rather than
 * an update.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.instructions.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.TextAppearance
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.appearance
import ru.cyrodor.ui.common.dpToPx

/**
 * One text row per refuelling hint, in the order given.
 */
class RefuelingInstructionsAdapter : ListAdapter<String, RefuelingInstructionsAdapter.ViewHolder>(DiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            MaterialTextView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
                // setPadding takes left, top, right, bottom, so rows get 20dp on the left, 22dp on
                // the right and no vertical padding.
                setPadding(20.dpToPx, 0, 22.dpToPx, 0)
                appearance(TextAppearance.BASE_16_21)
            }
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A recycled view gets its text overwritten here, so no text from an earlier row remains.
        holder.text.text = getItem(position)
    }

    class ViewHolder(val text: MaterialTextView) : RecyclerView.ViewHolder(text)

    private object DiffCallback : DiffUtil.ItemCallback<String>() {
        /**
         * A string has no id apart from its value, so identity and content use the same
         * comparison.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean = oldItem == newItem
    }
}
