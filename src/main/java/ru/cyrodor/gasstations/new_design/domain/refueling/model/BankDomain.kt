/*
 * Holds a bank's identifiers, display data and ordinal; only onTop is non-nullable.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

data class BankDomain(
    val id: String?,
    val externalId: String?,
    val name: String?,
    val bic: String?,
    val icon: String?,
    val ordinal: Int?,
    val onTop: Boolean
)
