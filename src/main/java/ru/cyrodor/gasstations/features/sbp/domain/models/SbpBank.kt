/*
 * Domain bank model, where ordinal is non-null while icon and bic stay optional.
 */
package ru.cyrodor.gasstations.features.sbp.domain.models

class SbpBank(
    val id: String,
    val externalId: String,
    val name: String,
    val isTop: Boolean,
    val ordinal: Int,
    val icon: String?,
    val bic: String?
)
