/*
 * Binds a two-level RecyclerView list on top of ExpandableAdapter, which supplies the items and
 * their view types. Parent rows use ExpandableParentItemView with a fixed height. Child rows
 * inflate the water feature layout and show a title and a concentration. onBindViewHolder picks
 * the holder kind to decide how to cast the item at each position.
 */
package ru.cyrodor.gasstations.new_design.features.spring.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.cyrodor.gasstations.databinding.ItemWaterFeatureBinding
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableParentItemView
import ru.cyrodor.gasstations.new_design.features.spring.models.WaterFeatureUi
import ru.cyrodor.gasstations.presentation.R
import ru.cyrodor.ui.common.getIntDimen

class FeaturesAdapter : ExpandableAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only Type.PARENT's ordinal makes a parent row; every other view type becomes a child
        // row.
        return if (viewType == Type.PARENT.ordinal) {
            ParentViewHolder(
                ExpandableParentItemView(parent.context).apply {
                    // The width fills the list and the height comes from the parent_item_height
                    // dimension.
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        getIntDimen(R.dimen.parent_item_height)
                    )
                }
            )
        } else {
            // attachToRoot is false because RecyclerView attaches the view itself.
            ChildViewHolder(
                ItemWaterFeatureBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast depends on the item type matching the view type chosen for that position; a
        // mismatch throws ClassCastException.
        when (holder) {
            is ParentViewHolder -> holder.view.bind(items[position] as Item)
            is ChildViewHolder -> holder.bind(items[position] as WaterFeatureUi)
        }
    }

    class ParentViewHolder(val view: ExpandableParentItemView) : RecyclerView.ViewHolder(view)

    class ChildViewHolder(
        val binding: ItemWaterFeatureBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(feature: WaterFeatureUi) {
            binding.run {
                // The title is resolved against the row's context, while the concentration text is
                // shown as given.
                title.text = feature.title.asString(root.context)
                value.text = feature.concentration
            }
        }
    }
}
