/*
 * Declares the source of the loyalty card as a flow whose values may be null.
 */
package ru.cyrodor.gasstations.features.user.domain.loyalty

import kotlinx.coroutines.flow.Flow

import ru.cyrodor.gasstations.models.card.Card

interface LoyaltyCardRepository {

    fun getLoyaltyCard(): Flow<Card?>
}
