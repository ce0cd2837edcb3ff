/*
 * A divider decoration that hides dividers around the current-price row by checking each row's
 * view type through the adapter.
 */
package ru.cyrodor.gasstations.new_design.features.gas_station.decorators

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.divider.MaterialDividerItemDecoration

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter

class FeatureDividerDecoration(context: Context, orientation: Int) :
    MaterialDividerItemDecoration(context, orientation) {

    // No divider is drawn below the current price row or right above it
    override fun shouldDrawDivider(position: Int, adapter: RecyclerView.Adapter<*>?): Boolean {
        if (adapter == null) return false

        return when {
            adapter.getItemViewType(position) == ExpandableAdapter.Type.CHILD_FUEL_CURRENT_PRICE.ordinal -> false
            // The last row has no next row to check, so it keeps its divider. For rows header,
            // price, fuel, only position 2 gets one.
            position + 1 >= adapter.itemCount -> true
            adapter.getItemViewType(position + 1) != ExpandableAdapter.Type.CHILD_FUEL_CURRENT_PRICE.ordinal -> true
            else -> false
        }
    }
}
