/*
 * Bank entry for the UI; every field except onTop may be null.
 */
package ru.cyrodor.gasstations.new_design.features.charging.model

data class BankUi(
    val id: String?,
    val externalId: String?,
    val name: String?,
    val bic: String?,
    val icon: String?,
    val ordinal: Int?,
    val onTop: Boolean,
)
