package ru.cyrodor.gasstations.models.gasStation

import ru.cyrodor.gasstations.features.goods.domain.models.Store

/**
 * Acts as a Store through its overridden id, number and address.
 */
data class GasStation(
    override val id: String,
    val lat: Double,
    val lon: Double,
    val region: String?,
    override val number: Int,
    override val address: String,
    val owner: String,
    val updated: Double?,
    val isAutomatic: Boolean
) : Store
