/*
 * Adapts the global UserManager card, level and bonus-burn LiveData, plus a DAO of card levels,
 * into the domain BonusCardRepository as coroutine Flows. Each observing method merges a data
 * stream, mapped to domain models and wrapped in Outcome.Success, with the matching loading-state
 * stream, filtered to LoadingDataState.Error and wrapped in Outcome.Failure. The update methods
 * only forward to UserManager and return nothing. Callers see refreshed data by collecting the
 * observing flows, which read the same UserManager sources.
 */
package ru.cyrodor.gasstations.ui.new_design.screens.main.qr

import androidx.lifecycle.asFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.dao.CardLevelInfoDao
import ru.cyrodor.gasstations.models.Currency
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome
import ru.cyrodor.gasstations.models.card.CardStatus
import ru.cyrodor.gasstations.new_design.domain.common.date.Month

/**
 * The injected cardLevelDao is used only by getLevels; every other method reads UserManager
 * directly.
 */
class BonusCardRepositoryImpl(private val cardLevelDao: CardLevelInfoDao) : BonusCardRepository {

    /**
     * Emits the card's bonusCount each time the card LiveData holds a non-null card, and a Failure
     * each time the loading state becomes an Error. Because both streams are merged, they
     * interleave in arrival order, so a Failure does not end the flow and a later Success can
     * follow it.
     */
    override fun getObservableBonuses(): Flow<Outcome<Double>> =
        merge(
            UserManager
                .card.asFlow()
                .filterNotNull()
                .map { Outcome.Success(it.bonusCount) },
            UserManager.cardLoadingState.asFlow()
                .filterIsInstance<LoadingDataState.Error>()
                .map { Outcome.Failure(it.error) }
        )

    /**
     * Converts each non-null card to a BonusCard. Unlike getObservableBonuses, a mapping exception
     * is caught and emitted as a Failure. That catch also completes the card stream, while the
     * error stream keeps running. Each loading Error waits 300 ms before being emitted as a
     * Failure.
     */
    override fun getBonusCard(): Flow<Outcome<BonusCard>> =
        merge(
            UserManager
                .card.asFlow()
                .filterNotNull()
                .map { card ->
                    run {
                        // A missing activationDate becomes 0L. A month number that Month.from
                        // rejects becomes a null month rather than failing the whole card.
                        BonusCard(
                            number = card.number,
                            activated = card.activationDate?.time ?: 0L,
                            spent = card.currentMonthSpentSum,
                            bonuses = card.bonusCount,
                            discount = card.discountPercent,
                            level = when (card.level) {
                                CardLevel.SILVER -> BonusCard.Level.Key.SILVER
                                CardLevel.GOLD -> BonusCard.Level.Key.GOLD
                                CardLevel.PLATINUM -> BonusCard.Level.Key.PLATINUM
                                CardLevel.VIP -> BonusCard.Level.Key.VIP
                                // An unknown level gives a null key instead of throwing, unlike
                                // toBonusCardLevel.
                                CardLevel.UNKNOWN -> null
                            },
                            status = card.status.run {
                                BonusCard.Status(
                                    key = when (card.status) {
                                        CardStatus.NEW -> BonusCard.Status.Key.NEW
                                        CardStatus.CREATED -> BonusCard.Status.Key.CREATED
                                        CardStatus.ISSUED -> BonusCard.Status.Key.ISSUED
                                        CardStatus.CANCELLED -> BonusCard.Status.Key.CANCELLED
                                        CardStatus.BLOCKED -> BonusCard.Status.Key.BLOCKED
                                        // An unknown status keeps its statusTitle but has a null
                                        // key.
                                        CardStatus.UNKNOWN -> null
                                    },
                                    title = card.statusTitle
                                )
                            },
                            month = runCatching { Month.from(card.currentMonthNumber) }.getOrNull(),
                            additional = card.additionalInfo,
                            blockReason = card.blockReason,
                        )
                    }
                }
                .map { Outcome.Success(it) }
                .catch<Outcome<BonusCard>> { emit(Outcome.Failure(it)) },
            UserManager.cardLoadingState.asFlow()
                .filterIsInstance<LoadingDataState.Error>()
                .onEach { delay(300) }
                .map { Outcome.Failure(it.error) }
        )

    /** @see UserManager.updateCard **/
    override fun updateBonusCard() {
        // The refreshed card is observed through getBonusCard and getObservableBonuses, which read
        // the same card and cardLoadingState.
        UserManager.updateCard()
    }

    override suspend fun removeBonusCard() {
        // TODO есть ли API для удаления карты?
    }

    /**
     * Re-emits the converted list each time the DAO's LiveData changes.
     */
    override fun getLevels(): Flow<List<BonusCard.Level>> =
        cardLevelDao.getAll().asFlow()
            .map {
                // Levels that toBonusCardLevel rejects are dropped silently. For example, stored
                // SILVER, GOLD and VIP yield a two-item list.
                it.mapNotNull { kotlin.runCatching { it.toBonusCardLevel() }.getOrNull() }
            }

    override fun updateLevels() {
        UserManager.updateCardLevels()
    }

    override fun getBurningBonuses(): Flow<Outcome<List<BurningBonuses>>> =
        merge(
            UserManager.bonusBurnings.asFlow()
                .filterNotNull()
                .map {
                    // The date is turned into epoch milliseconds via date.time. The list keeps the
                    // source order.
                    it.map { burningBonus -> BurningBonuses(burningBonus.date.time, burningBonus.bonuses) }
                }
                .map { Outcome.Success(it) }
                .catch<Outcome<List<BurningBonuses>>> { emit(Outcome.Failure(it)) },
            UserManager.bonusBurnLoadingState.asFlow()
                .filterIsInstance<LoadingDataState.Error>()
                .map { Outcome.Failure(it.error) }
        )

    /** @see UserManager.updateBonusBurnInfo **/
    override fun updateBurningBonuses() {
        UserManager.updateBonusBurnInfo()
    }

    override fun getQrCode(): Flow<QrCodeOutcome> {
        TODO("Not yet implemented")
    }

    override fun updateQrCode(isForced: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Only SILVER, GOLD and PLATINUM are accepted; VIP and UNKNOWN throw, which getLevels relies
     * on to filter them.
     */
    internal fun CardLevelInfo.toBonusCardLevel(): BonusCard.Level {
        val key = when (level) {
            CardLevel.SILVER -> BonusCard.Level.Key.SILVER
            CardLevel.GOLD -> BonusCard.Level.Key.GOLD
            CardLevel.PLATINUM -> BonusCard.Level.Key.PLATINUM
            else -> throw IllegalArgumentException("Unsupported level - $level for this operation.")
        }
        return BonusCard.Level(
            key = key,
            discount = discountPercent,
            needToSpend = levelSum,
            currency = when (Currency.from(currencyCode)) {
                Currency.RUB -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.RUB
                Currency.BYR -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.BYR
                Currency.UAH -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UAH
                Currency.UZS -> ru.cyrodor.gasstations.new_design.domain.common.currency.Currency.UZS
                // An unrecognised currency code does not reject the level; it only leaves currency
                // null.
                Currency.UNKNOWN -> null
            }
        )
    }

}
