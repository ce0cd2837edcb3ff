/*
 * Holds one gas station's details in a data class, so instances compare by value; features reuses
 * the expandable list adapter's item type.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter
import ru.cyrodor.gasstations.new_design.domain.location.models.Location

data class GasStationDetailsDomain(
    val id: Int,
    val number: String,
    val address: String,
    val location: Location,
    val isFavorite: Boolean,
    val mainPhotoUrl: String?,
    val photoList: List<String>?,
    val features: List<ExpandableAdapter.Item>
)
