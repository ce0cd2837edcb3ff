/*
 * Describes a dispenser by id, status, listed fuels as strings and a postpay flag.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class FuelDispenser(val id: String, val status: FuelDispenserStatus, val fuels: List<String>, val postpay: Boolean)
