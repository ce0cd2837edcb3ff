/*
 * Pairs a fuel dispenser status with a postpaid order, which may be absent.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FuelDispenserStatusWrapper(
    val status: FuelDispenserStatus,
    val order: PostpaidOrder?
)
