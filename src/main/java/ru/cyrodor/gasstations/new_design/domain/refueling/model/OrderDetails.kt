/*
 * Order input holding an object id, bonuses defaulting to BigDecimal.ZERO, and an optional fuel
 * that is null when omitted.
 */
package ru.cyrodor.gasstations.new_design.domain.refueling.model

import java.math.BigDecimal

class OrderDetails(
    val objectId: Int,
    val bonuses: BigDecimal = BigDecimal.ZERO,
    val fuel: Fuel? = null
) {

    class Fuel(
        val id: Int,
        val price: Double,
        val volume: BigDecimal
    )
}
