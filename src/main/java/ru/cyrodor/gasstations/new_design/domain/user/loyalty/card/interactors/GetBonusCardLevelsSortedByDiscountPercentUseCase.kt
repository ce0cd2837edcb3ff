/*
 * Emits the repository's level lists re-sorted by ascending discount, the order that
 * GetBonusCardLevelProgressUseCase expects. flowOn runs the upstream getLevels collection and the
 * sort on defaultDispatcher, which callers may override.
 */
package ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard

class GetBonusCardLevelsSortedByDiscountPercentUseCase(
    private val repository: BonusCardRepository,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    operator fun invoke(): Flow<List<BonusCard.Level>> {
        return repository.getLevels()
            .map { levels -> levels.sortedBy { level -> level.discount } }
            .flowOn(defaultDispatcher)
    }
}
