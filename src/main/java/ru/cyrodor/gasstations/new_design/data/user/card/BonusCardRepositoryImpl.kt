/*
 * Turns the card, level, bonus-burning and QR-code state held by UserManager as LiveData, plus the
 * level DAO, into Flows of domain models for BonusCardRepository. Most observing methods merge a
 * data branch with an error branch built from the matching loading-state LiveData, so one stream
 * carries both Success and Failure values. The update methods only start refreshes in UserManager,
 * and their results arrive through those same flows. A QR-code loading error is replaced by
 * FailureIgnored while the cached code's age falls within the configured window.
 */
package ru.cyrodor.gasstations.new_design.data.user.card

import androidx.lifecycle.asFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.dao.CardLevelInfoDao
import ru.cyrodor.gasstations.models.card.CardLevel
import ru.cyrodor.gasstations.models.card.CardLevelInfo
import ru.cyrodor.gasstations.models.card.CardStatus
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.common.date.Month
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.BonusCard
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.bonuses.BurningBonuses
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCode
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeConfig
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.models.qr.QrCodeOutcome

class BonusCardRepositoryImpl(
    private val cardLevelDao: CardLevelInfoDao,
) : BonusCardRepository {

	/**
	 * Emits the bonus count for each non-null card, and a Failure for each Error loading state;
	 * because the branches are merged, a Failure can follow a Success and the other way round.
	 */
	override fun getObservableBonuses(): Flow<Outcome<Double>> =
		merge(
			UserManager.card.asFlow()
				.filterNotNull()
				.map { Outcome.Success(it.bonusCount) },
			UserManager.cardLoadingState.asFlow()
				.filterIsInstance<LoadingDataState.Error>()
				.map { Outcome.Failure(it.error) }
		)

	/**
	 * The catch covers only the card branch and ends that branch after emitting Failure. The error
	 * branch waits 300 ms before each Failure it emits.
	 */
	override fun getBonusCard(): Flow<Outcome<BonusCard>> =
		merge(
			UserManager.card.asFlow()
				.filterNotNull()
				.map {
					// A missing activation date becomes 0, UNKNOWN level or status becomes a null
					// key, and a month number that Month.from rejects becomes a null month instead
					// of an error.
					Outcome.Success(
						BonusCard(
							number = it.number,
							activated = it.activationDate?.time ?: 0,
							spent = it.currentMonthSpentSum,
							bonuses = it.bonusCount,
							discount = it.discountPercent,
							level = when (it.level) {
								CardLevel.SILVER -> BonusCard.Level.Key.SILVER
								CardLevel.GOLD -> BonusCard.Level.Key.GOLD
								CardLevel.PLATINUM -> BonusCard.Level.Key.PLATINUM
								CardLevel.VIP -> BonusCard.Level.Key.VIP
								CardLevel.UNKNOWN -> null
							},
							status = BonusCard.Status(
								key = when (it.status) {
									CardStatus.NEW -> BonusCard.Status.Key.NEW
									CardStatus.CREATED -> BonusCard.Status.Key.CREATED
									CardStatus.ISSUED -> BonusCard.Status.Key.ISSUED
									CardStatus.CANCELLED -> BonusCard.Status.Key.CANCELLED
									CardStatus.BLOCKED -> BonusCard.Status.Key.BLOCKED
									CardStatus.UNKNOWN -> null
								},
								title = it.statusTitle,
							),
							month = runCatching { Month.from(it.currentMonthNumber) }.getOrNull(),
							additional = it.additionalInfo,
							blockReason = it.blockReason,
						)
					)
				}
				.catch<Outcome<BonusCard>> { emit(Outcome.Failure(it)) },
			UserManager.cardLoadingState.asFlow()
				.filterIsInstance<LoadingDataState.Error>()
				.onEach { delay(300) }
				.map { Outcome.Failure(it.error) }
		)

	override suspend fun removeBonusCard(): Unit = Unit

	/**
	 * Starts a refresh only; the new card reaches subscribers through UserManager.card.
	 */
	override fun updateBonusCard() = UserManager.updateCard()

	/**
	 * Each DAO emission yields a whole new list, and any entry whose conversion throws is dropped
	 * from it.
	 */
	override fun getLevels(): Flow<List<BonusCard.Level>> =
		cardLevelDao.getAll()
			.asFlow()
			.map { levels ->
				levels.mapNotNull {
					// Levels that toBonusCardLevel does not support are skipped.
					runCatching { it.toBonusCardLevel() }
						.getOrNull()
				}
			}

	override fun updateLevels() = UserManager.updateCardLevels()

	/**
	 * Each burning entry's date becomes epoch milliseconds through date.time.
	 */
	override fun getBurningBonuses(): Flow<Outcome<List<BurningBonuses>>> =
		merge(
			UserManager.bonusBurnings.asFlow()
				.filterNotNull()
				.map { list -> Outcome.Success(list.map { BurningBonuses(it.date.time, it.bonuses) }) }
				.catch<Outcome<List<BurningBonuses>>> { emit(Outcome.Failure(it)) },
			UserManager.bonusBurnLoadingState.asFlow()
				.filterIsInstance<LoadingDataState.Error>()
				.map { Outcome.Failure(it.error) }
		)

	override fun updateBurningBonuses() = UserManager.updateBonusBurnInfo()

	override fun getQrCode(): Flow<QrCodeOutcome> {
		// RemoteConfig is read once per call, so the config inside QrCode does not follow later
		// RemoteConfig changes on an existing subscription.
		val qrCodeConfig = QrCodeConfig(
			validInterval = RemoteConfig.qrCodeValidIntervalInMs,
			showExpired = RemoteConfig.qrCodeShowExpired,
			isEnabled = RemoteConfig.qrCodeEnabled,
			canUpdate = RemoteConfig.qrCodeUpdateBtnShow,
		)

		// combine emits only after both the code and the write-off flag have a value, and re-emits
		// whenever either changes; a null flag is treated as write-off unavailable.
		return merge(
			combine(
				UserManager.cardQRCode.asFlow().filterNotNull(),
				UserManager.isQrCodeUnavailableForWriteOff.asFlow()
			) { qrCode, isDisabledOffline: Boolean? ->
				QrCodeOutcome.Success(
					QrCode(
						code = qrCode.code,
						qrCodeConfig,
						isWriteOffUnavailable = isDisabledOffline ?: true,
					)
				)
			},
			UserManager.cardQRCodeLoadingState.asFlow()
				.filterIsInstance<LoadingDataState.Error>()
				.map { errorState ->
					val storedQrCode = UserManager.cardQRCode.value
						?: return@map QrCodeOutcome.Failure(errorState.error) // Если нет кэша, то передаём ошибку как она есть.

					// The age is checked against both intervals at the moment of the error.
					// Example: with reload 60000 and valid 300000, an existedTime of 120000 gives
					// FailureIgnored, while 30000 or 400000 gives Failure.
					val isExistedTimeExceedsMinimumReloadInterval =
						storedQrCode.existedTime > RemoteConfig.qrCodeReloadIntervalInMs
					val isExistedTimeIsWithinValidInterval =
						storedQrCode.existedTime < RemoteConfig.qrCodeValidIntervalInMs

					val isCacheDataValid =
						isExistedTimeExceedsMinimumReloadInterval && isExistedTimeIsWithinValidInterval

					if (isCacheDataValid) {
						QrCodeOutcome.FailureIgnored
					} else {
						QrCodeOutcome.Failure(errorState.error)
					}
				},
		)
	}

	override fun updateQrCode(isForced: Boolean) {
		// Without a loaded card number, no QR request is made.
		val cardId = UserManager.card.value?.number ?: return

		UserManager.updateCardQRCodeIfNeeded(cardId, isForced)
	}

	/**
	 * Only SILVER, GOLD and PLATINUM map to a key; any other level throws
	 * IllegalArgumentException, which getLevels swallows through runCatching.
	 */
	private fun CardLevelInfo.toBonusCardLevel(): BonusCard.Level =
		BonusCard.Level(
			key = when (this.level) {
				CardLevel.SILVER -> BonusCard.Level.Key.SILVER
				CardLevel.GOLD -> BonusCard.Level.Key.GOLD
				CardLevel.PLATINUM -> BonusCard.Level.Key.PLATINUM
				else -> throw IllegalArgumentException("Unsupported level - ${this.level} for this operation.")
			},
			discount = this.discountPercent,
			needToSpend = this.levelSum,
			currency = Currency.from(currencyCode),
		)
}
