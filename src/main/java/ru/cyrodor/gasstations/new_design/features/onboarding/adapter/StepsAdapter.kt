/*
 * Lists onboarding step items. Each item is an Int shown by a StepItemView, which the holder
 * creates in code and rebinds by position.
 */
package ru.cyrodor.gasstations.new_design.features.onboarding.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ru.cyrodor.gasstations.new_design.features.onboarding.views.StepItemView

internal class StepsAdapter : ListAdapter<Int, StepsAdapter.ItemViewHolder>(
    object : DiffUtil.ItemCallback<Int>() {

        override fun areItemsTheSame(
            oldItem: Int,
            newItem: Int
        ): Boolean {
            // Items are plain Ints compared by value, so two equal entries count as the same item,
            // and the identity and content checks give the same answer.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: Int,
            newItem: Int
        ): Boolean {
            return oldItem == newItem
        }
    }
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ItemViewHolder {
        // There is only one view type, so viewType is ignored.
        return ItemViewHolder(StepItemView(context = parent.context))
    }

    override fun onBindViewHolder(
        holder: ItemViewHolder,
        position: Int
    ) {
        holder.view.bind(getItem(position))
    }

    internal class ItemViewHolder(val view: StepItemView) : RecyclerView.ViewHolder(view)

}
