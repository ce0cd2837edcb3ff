/*
 * Request body holding a point count, serialized under the key points.
 */
package ru.cyrodor.gasstations.network.services

data class BonusesTransfer(
    val points: Int
)
