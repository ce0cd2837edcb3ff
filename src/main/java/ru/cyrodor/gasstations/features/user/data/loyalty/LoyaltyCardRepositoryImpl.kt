/*
 * Adapts UserManager's card LiveData into a Flow to meet the loyalty-card repository contract.
 */
package ru.cyrodor.gasstations.features.user.data.loyalty

import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.features.user.domain.loyalty.LoyaltyCardRepository
import ru.cyrodor.gasstations.models.card.Card

class LoyaltyCardRepositoryImpl : LoyaltyCardRepository {
    override fun getLoyaltyCard(): Flow<Card?> {
        // asFlow emits the current value, then each later change, for as long as it is collected.
        return UserManager.card.asFlow()
    }
}
