/*
 * Display data for one bonus card; month may be null, and activated is kept as a raw Long.
 */
package ru.cyrodor.gasstations.new_design.features.bonus_card.models

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.date.Month

data class BonusCardUi(
    val number: String,
    val bonuses: Double,
    val spent: Double,
    val currency: Currency,
    val month: Month?,
    val activated: Long,
)
