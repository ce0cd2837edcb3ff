/*
 * Gathers what a gas station detail view shows: address, location, favorite flag, photos and
 * feature items.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

import ru.cyrodor.gasstations.new_design.domain.location.models.Location
import ru.cyrodor.gasstations.new_design.features.common.lists.ExpandableAdapter

/**
 * Photo fields may be null, while features is a non-null list of expandable list items.
 */
data class GasStationDetailsUi(
    val id: String,
    val number: Int,
    val address: String,
    val location: Location,
    val isFavorite: Boolean,
    val refuelingAvailable: Boolean,
    val mainPhotoUrl: String?,
    val photoList: List<String>?,
    val features: List<ExpandableAdapter.Item>
)
