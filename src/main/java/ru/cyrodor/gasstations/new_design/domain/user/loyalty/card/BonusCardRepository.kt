/*
 * Defines the loyalty-card data contract: getters return flows of the card, the level list, the QR
 * code, burning bonuses and a bonus amount, while the update calls return nothing, so callers must
 * collect the flows to see any data; only removeBonusCard suspends.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card

import kotlinx.coroutines.flow.Flow
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome

interface BonusCardRepository {

    fun getBonusCard(): Flow<Outcome<BonusCard>>

    fun updateBonusCard()

    suspend fun removeBonusCard()

    fun getLevels(): Flow<List<BonusCard.Level>>

    fun updateLevels()

    fun getQrCode(): Flow<QrCodeOutcome>

    fun updateQrCode(isForced: Boolean)

    fun getBurningBonuses(): Flow<Outcome<List<BurningBonuses>>>

    fun updateBurningBonuses()

    fun getObservableBonuses(): Flow<Outcome<Double>>
}
