/*
 * Serializable model of one dispenser; DispenserItemView shows its id as title and its status as
 * subtitle.
 */
package ru.cyrodor.gasstations.new_design.features.start_refuel.dispensers.models

import java.io.Serializable

data class FuelDispenserUi(
    val id: String,
    val status: FuelDispenserStatusUi,
    val fuels: List<String>,
    val postpay: Boolean
) : Serializable
