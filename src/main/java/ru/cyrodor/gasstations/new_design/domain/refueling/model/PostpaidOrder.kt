/*
 * Immutable value holding a postpaid order's id, fuel type, volume and amount.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class PostpaidOrder(
    val id: Int,
    val fuelTypeId: Int,
    val volume: Double,
    val amount: Double
)
