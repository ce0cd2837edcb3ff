/*
 * Plain value holder for one SBP bank; icon and bic may be absent.
 */
package ru.cyrodor.gasstations.new_design.domain.sbp.models

class SbpBank(
    val id: String,
    val externalId: String,
    val name: String,
    val isTop: Boolean,
    val ordinal: Int,
    val icon: String?,
    val bic: String?
)
