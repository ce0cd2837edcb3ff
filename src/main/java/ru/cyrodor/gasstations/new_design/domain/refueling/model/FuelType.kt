/*
 * Describes a fuel type whose isTaneco flag and optional ordinal are mutable vars, so equality and
 * hashCode change when they are set.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FuelType(
    val id: String,
    val title: String,
    val color: String,
    var isTaneco: Boolean,
    var ordinal: Int?
)
