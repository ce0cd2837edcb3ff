/*
 * Describes a bank for selection lists, where only the onTop flag is required.
 */
package ru.cyrodor.gasstations.new_design.features.refueling.model

data class BankUi(
    val id: String?,
    val externalId: String?,
    val name: String?,
    val bic: String?,
    val icon: String?,
    val ordinal: Int?,
    val onTop: Boolean,
)
