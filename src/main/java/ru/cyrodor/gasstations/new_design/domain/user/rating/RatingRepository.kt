/*
 * Declares sending a numeric gas station rating tied to a transaction.
 */
package ru.cyrodor.gasstations.new_design.domain.user.rating

import ru.cyrodor.gasstations.new_design.domain.common.Outcome

interface RatingRepository {
    suspend fun sendGasStationRating(rating: Int, gasStationCode: String, transactionId: String): Outcome<Unit>
}
