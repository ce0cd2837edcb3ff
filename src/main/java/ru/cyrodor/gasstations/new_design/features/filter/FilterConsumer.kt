/*
 * Callback for applying filter options, clearing the filter and receiving a selected gas station
 * id.
 */
package ru.cyrodor.gasstations.new_design.features.filter

import ru.cyrodor.gasstations.new_design.features.filter.models.FilterOption3

interface FilterConsumer {
    fun onApplyFilter(options: Set<FilterOption3>)
    fun onFilterCleared()
    fun onGasStationSelected(id: String)
}
