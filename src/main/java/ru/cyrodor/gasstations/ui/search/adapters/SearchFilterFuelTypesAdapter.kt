/*
 * Turns a flat list of fuel types into the choices shown in the filter's fuel row, and keeps their
 * selected state in step with the shared filter held by Core. Fuel types without a group title
 * each become a choice of their own. Fuel types that share a title are merged into one group
 * choice holding all their ids. A choice shows as selected according to the filter's fuel ids, and
 * toggling it adds or removes its single id or all of its ids.
 */
package ru.cyrodor.gasstations.ui.search.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.comparisons.compareBy
import kotlin.comparisons.nullsLast
import kotlin.comparisons.thenBy

import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.gasStation.fuel.FuelType
import ru.cyrodor.gasstations.ui.search.models.SearchFuelItemType
import ru.cyrodor.gasstations.ui.search.models.SearchFuelType
import ru.cyrodor.gasstations.ui.search.views.SearchFilterFuelHolder

class SearchFilterFuelTypesAdapter : RecyclerView.Adapter<SearchFilterFuelHolder>() {
    private val searchFilter: SearchFilter
        get() = Core.searchFilter

    /**
     * Holds the raw fuel types last passed to set, while filterItems holds the choices actually
     * shown, built from them.
     */
    private val items: MutableList<FuelType> = mutableListOf()
    private val filterItems: MutableList<SearchFuelType> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterFuelHolder {
        val view = LayoutInflater.from(parent.context)
        val holder = SearchFilterFuelHolder(view, parent)
        holder.onSelected = { searchFuelType: SearchFuelType, isSelected: Boolean ->
            onItemSelected(searchFuelType, isSelected)
        }
        return holder
    }

    override fun onBindViewHolder(holder: SearchFilterFuelHolder, position: Int) {
        val filterItem = filterItems[position]
        // A group counts as selected only when every one of its ids is in the filter, so a partly
        // covered group shows as unselected.
        val isSelected = when (val itemType = filterItem.itemType) {
            is SearchFuelItemType.Single -> searchFilter.getFuelTypeIds().contains(itemType.id)
            is SearchFuelItemType.Group -> searchFilter.getFuelTypeIds().containsAll(itemType.ids)
        }
        holder.set(filterItem, isSelected)
    }

    override fun getItemCount(): Int = filterItems.count()

    fun set(newItems: List<FuelType>) {
        this.items.clear()
        this.items.addAll(newItems)

        filterItems.clear()

        // Keys are group titles, and the null key collects every ungrouped fuel type.
        val grouppedItems = items.groupBy { it.filterGroupTitle }
        for (grouppedItem in grouppedItems) {
            val title = grouppedItem.key

            if (title == null) {
                for (item in grouppedItem.value) {
                    filterItems.add(
                        SearchFuelType(
                            itemType = SearchFuelItemType.Single(id = item.id, isTaneco = false),
                            title = item.title,
                            color = item.color,
                            ordinal = item.ordinal
                        )
                    )
                }
            } else {
                if (grouppedItem.value.any()) {
                    filterItems.add(
                        SearchFuelType(
                            itemType = SearchFuelItemType.Group(title = title, ids = grouppedItem.value.map { it.id }),
                            title = title,
                            color = grouppedItem.value.map { it.color }.distinct().let { if (it.count() == 1) it.first() else "" },
                            ordinal = grouppedItem.value.sortedWith(compareBy<FuelType, Int?>(nullsLast()) { it.ordinal }).firstOrNull()?.ordinal
                        )
                    )
                }
            }
        }

        // Sort
        filterItems.sortWith(compareBy<SearchFuelType, Int?>(nullsLast()) { it.ordinal }.thenBy { it.title })

        // Before this refresh, choices have been ordered by ordinal with nulls last, then by
        // title.
        notifyDataSetChanged()
    }

    private fun onItemSelected(searchFuelType: SearchFuelType, isSelected: Boolean) {
        // A group adds or removes all of its ids at once, which matches the all-ids rule used when
        // binding.
        when (val itemType = searchFuelType.itemType) {
            is SearchFuelItemType.Single -> {
                if (isSelected) {
                    searchFilter.addFuelType(itemType.id)
                } else {
                    searchFilter.removeFuelType(itemType.id)
                }
            }

            is SearchFuelItemType.Group -> {
                if (isSelected) {
                    searchFilter.addFuelTypes(itemType.ids)
                } else {
                    searchFilter.removeFuelTypes(itemType.ids)
                }
            }
        }
    }
}
