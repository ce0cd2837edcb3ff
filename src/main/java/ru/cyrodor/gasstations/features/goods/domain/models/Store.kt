/*
 * Contract for a store that exposes its id, number and address.
 */
package ru.cyrodor.gasstations.features.goods.domain.models

interface Store {
    val id: String
    val number: Int
    val address: String
}
