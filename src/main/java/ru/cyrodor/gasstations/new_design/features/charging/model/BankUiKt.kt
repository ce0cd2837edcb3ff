/*
 * Converts a BankDomain into the UI-layer BankUi by copying each of its seven fields under the
 * same name, unchanged.
 */
@file:JvmName("BankUiKt")

package ru.cyrodor.gasstations.new_design.features.charging.model

import ru.cyrodor.gasstations.new_design.domain.refueling.model.BankDomain

fun BankDomain.toBankUi() = BankUi(
    id = id,
    externalId = externalId,
    name = name,
    bic = bic,
    icon = icon,
    ordinal = ordinal,
    onTop = onTop,
)
