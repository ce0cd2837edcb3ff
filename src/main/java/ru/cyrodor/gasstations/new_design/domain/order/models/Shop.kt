/*
 * Describes a shop's identity, address, coordinates and currency, and is Serializable so it can
 * travel through Java serialization.
 */
package ru.cyrodor.gasstations.new_design.domain.order.models

import java.io.Serializable

import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency

class Shop(
    val id: String,
    val number: Int,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val currency: Currency,
): Serializable
