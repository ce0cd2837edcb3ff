package ru.cyrodor.gasstations.new_design.domain.user.rating.interactors

import ru.cyrodor.gasstations.new_design.domain.user.rating.RatingRepository

/**
 * Send the rating for a gas station
 */
class SendGasStationRatingUseCase(private val ratingRepository: RatingRepository) {
    /**
     * A [rating] for a gas station ([gasStationCode]) from request ([transactionId])
     */
    suspend operator fun invoke(rating: Int, gasStationCode: String, transactionId: String) =
        ratingRepository.sendGasStationRating(rating, gasStationCode, transactionId)
}
