/*
 * UserManager is a process-wide singleton holding the signed-in user's session state: user, card,
 * card QR code, bonus burnings, transaction to rate and e-mail code state. Each value is a mutable
 * LiveData, internal or private, exposed through a read-only getter, so code in this module writes
 * and the UI observes. Each update method cancels its previous job and launches a coroutine that
 * calls the package-level function of the same name. The init block restores the user id and
 * cached QR code, then loads the stored user and card. setQRCode starts two timers that mark the
 * code unusable for write-off and schedule its reload, and deleteUserData cancels all work and
 * clears every value.
 */
package ru.cyrodor.gasstations.core

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.onesignal.OneSignal
import java.text.SimpleDateFormat
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.CrashlyticsManager
import ru.cyrodor.gasstations.config.RemoteConfig
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.card.Card
import ru.cyrodor.gasstations.models.card.CardBonusBurning
import ru.cyrodor.gasstations.models.card.CardBonusBurningsInfo
import ru.cyrodor.gasstations.models.card.CardLightInfo
import ru.cyrodor.gasstations.models.card.CardQRCode
import ru.cyrodor.gasstations.models.card.CardTransactionToRate
import ru.cyrodor.gasstations.models.pay.Order
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.utilities.MergerLiveData

object UserManager {

    const val formatDateTemplate = "yyyyMMdd"
    /**
     * Both are computed on first access by the provider functions and then reused for the life of
     * the process.
     */
    val userDatePattern: String by lazy { UserDatePatternProvider() }
    val userDateFormat: SimpleDateFormat by lazy { UserDateFormatProvider() }

    /**
     * The setter forwards every change, null included, to Crashlytics and Analytics, so assigning
     * here also keeps both in step with the current user.
     */
    var userId: String? = null
        get() {
            return field
        }
        set(value) {
            field = value
            CrashlyticsManager.setUserId(value)
            AnalyticsManager.setUserId(value)
        }

    /** Card Light Info*/

    var cardLightInfo: CardLightInfo? = null

    /** User */

    internal val USER_LOADING_STATE = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    /**
     * Each public getter returns the mutable backing field typed as LiveData, so observers outside
     * the module cannot post values.
     */
    val userLoadingState: LiveData<LoadingDataState> get() = USER_LOADING_STATE

    internal val USER = MutableLiveData<User>(null)
    val user: LiveData<User> get() = USER


    /** Card */

    internal val CARD_LOADING_STATE = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    val cardLoadingState: LiveData<LoadingDataState> get() = CARD_LOADING_STATE

    internal val CARD = MutableLiveData<Card>(null)
    val card: LiveData<Card> get() = CARD


    /** Card QrCode */

    internal val CARD_QRCODE_LOADING_STATE = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    val cardQRCodeLoadingState: LiveData<LoadingDataState> get() = CARD_QRCODE_LOADING_STATE

    private val CARD_QRCODE = MutableLiveData<CardQRCode>(null)
    val cardQRCode: LiveData<CardQRCode> get() = CARD_QRCODE

    internal val WRITE_OFF_UNAVAILABLE = MutableLiveData<Boolean>(null)

    internal val CARD_QRCODE_UPDATE_ERROR = MutableLiveData<Throwable>(null)

    /**
     * The lambda maps the latest write-off flag and update error, either of which may be null, to
     * a single message string for observers of cardQRCodeErrorMessage.
     */
    private val CARD_QRCODE_ERROR_MESSAGE = MergerLiveData.Two<Boolean?, Throwable?, String>(
        WRITE_OFF_UNAVAILABLE,
        CARD_QRCODE_UPDATE_ERROR
    ) { writeOffUnavailable, updateError ->
        CardQrCodeErrorMessage(writeOffUnavailable, updateError)
    }
    val cardQRCodeErrorMessage: LiveData<String> get() = CARD_QRCODE_ERROR_MESSAGE
    val isQrCodeUnavailableForWriteOff: LiveData<Boolean> get() = WRITE_OFF_UNAVAILABLE
    val cardQrCodeUpdateError: LiveData<Throwable> get() = CARD_QRCODE_UPDATE_ERROR


    /** Transaction To Rate */

    internal val TRANSACTION_TO_RATE = MutableLiveData<CardTransactionToRate>(null)
    val transactionToRate: LiveData<CardTransactionToRate> get() = TRANSACTION_TO_RATE


    /** Bonus Burning */

    internal val BONUS_BURN_LOADING_STATE = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    val bonusBurnLoadingState: LiveData<LoadingDataState> get() = BONUS_BURN_LOADING_STATE

    internal val BONUS_BURNINGS = MutableLiveData<List<CardBonusBurning>>(null)
    val bonusBurnings: LiveData<List<CardBonusBurning>> get() = BONUS_BURNINGS

    internal val BONUS_BURN_INFO = MutableLiveData<CardBonusBurningsInfo>(null)
    val bonusBurnInfo: LiveData<CardBonusBurningsInfo> get() = BONUS_BURN_INFO


    /** Email code */

    internal val EMAIL_CODE_STATE = MutableLiveData<CodeSendState>(null)
    val emailCodeState: LiveData<CodeSendState> get() = EMAIL_CODE_STATE

    /**
     * Jobs and the e-mail timer are cancelled before the values are reset, so in-flight updates
     * are stopped before the state is cleared; postValue lets this run from any thread.
     */
    fun deleteUserData() {
        updateUserJob?.cancel()
        updateCardJob?.cancel()
        updateCardQRCodeJob?.cancel()
        updateCardLevelsJob?.cancel()
        updateBonusBurnJob?.cancel()
        updateCardTransactionForRateJob?.cancel()
        sendEmailCodeJob?.cancel()
        emailTimer?.cancel()

        USER.postValue(null)
        USER_LOADING_STATE.postValue(LoadingDataState.Data)

        BONUS_BURN_INFO.postValue(null)
        BONUS_BURNINGS.postValue(null)
        BONUS_BURN_LOADING_STATE.postValue(LoadingDataState.Data)

        CARD.postValue(null)
        CARD_LOADING_STATE.postValue(LoadingDataState.Data)

        // setQRCode also stops the QR timers; with null it schedules nothing new.
        setQRCode(null)
        CARD_QRCODE_LOADING_STATE.postValue(LoadingDataState.Data)
        WRITE_OFF_UNAVAILABLE.postValue(null)
        CARD_QRCODE_UPDATE_ERROR.postValue(null)

        TRANSACTION_TO_RATE.postValue(null)

        EMAIL_CODE_STATE.postValue(null)

        userId = null
        cardLightInfo = null
        CrashlyticsManager.deleteUserData()
        AnalyticsManager.deleteUserData()
    }

    fun isTestUser(userId: String?): Boolean {
        // A null id is never a test user; otherwise membership is decided by the remotely
        // configured debug account list.
        if (userId == null) return false
        return RemoteConfig.debugAccountsIds.contains(userId)
    }

    /** Updates */

    private var updateUserJob: Job? = null
    private var updateCardJob: Job? = null
    private var updateCardQRCodeJob: Job? = null
    private var updateCardLevelsJob: Job? = null
    private var updateBonusBurnJob: Job? = null
    private var updateCardTransactionForRateJob: Job? = null

    fun updateUser() {
        updateUserJob?.cancel()
        // A new CoroutineScope on Dispatchers.IO is created for each call, and only the job is
        // kept so the next call can cancel it.
        updateUserJob = CoroutineScope(Dispatchers.IO).launch {
            // The fully qualified name is required: inside the object an unqualified updateUser()
            // would resolve to this member and recurse.
            ru.cyrodor.gasstations.core.updateUser()
        }
    }

    fun updateCard() {
        updateCardJob?.cancel()
        updateCardJob = CoroutineScope(Dispatchers.IO).launch {
            ru.cyrodor.gasstations.core.updateCard()
        }
    }

    fun updateCardQRCodeIfNeeded() {
        // Does nothing when no card is loaded yet.
        val cardNumber = card.value?.number ?: return
        updateCardQRCodeIfNeeded(cardNumber = cardNumber)
    }

    fun updateCardQRCodeIfNeeded(cardNumber: String, force: Boolean = false) {
        val currentQRCode = cardQRCode.value
        // Skips reloading while the current code is younger than the reload interval, unless
        // forced. Example: with an interval of 60000 ms and existedTime 30000 ms it returns early;
        // at 70000 ms it reloads.
        if (
            currentQRCode != null && currentQRCode.existedTime < RemoteConfig.qrCodeReloadIntervalInMs
            && !force
        ) return

        updateCardQRCodeJob?.cancel()
        updateCardQRCodeJob = CoroutineScope(Dispatchers.IO).launch {
            ru.cyrodor.gasstations.core.updateCardQRCodeIfNeeded(cardNumber = cardNumber)
        }
    }

    private var sendEmailCodeJob: Job? = null
    /**
     * Unlike the other updates, e-mail sends share one long-lived scope.
     */
    private val sendEmailCodeScope = CoroutineScope(Dispatchers.IO)
    internal var emailTimer: CountDownTimer? = null

    fun sendEmailCode(email: String, forceSending: Boolean = false) {
        // The resend check comes first, so even forceSending cannot bypass it; a still-valid code
        // for the same address is only resent when forced.
        if (!CodeSendState.canResendCode(email, EMAIL_CODE_STATE.value)) return
        if (CodeSendState.isCodeValid(email, EMAIL_CODE_STATE.value) && !forceSending) return

        sendEmailCodeJob?.cancel()
        // The running countdown belongs to the previous send, so it is stopped before a new one
        // starts.
        emailTimer?.cancel()

        sendEmailCodeJob = sendEmailCodeScope.launch {
            ru.cyrodor.gasstations.core.sendEmailCode(email = email)
        }
    }

    fun updateCardLevels() {
        updateCardLevelsJob?.cancel()
        // No dispatcher is given, so this launch runs on Dispatchers.Default; SupervisorJob keeps
        // a failure from cancelling the scope's other children.
        updateCardLevelsJob = CoroutineScope(SupervisorJob()).launch {
            ru.cyrodor.gasstations.core.updateCardLevels()
        }
    }

    fun updateBonusBurnInfo() {
        updateBonusBurnJob?.cancel()
        updateBonusBurnJob = CoroutineScope(SupervisorJob()).launch {
            ru.cyrodor.gasstations.core.updateBonusBurnInfo()
        }
    }

    fun updateCardTransactionForRate() {
        updateCardTransactionForRateJob?.cancel()
        updateCardTransactionForRateJob = CoroutineScope(SupervisorJob()).launch {
            ru.cyrodor.gasstations.core.updateCardTransactionForRate()
        }
    }

    fun setLastRatedTransactionId(transactionId: String) {
        // Clears the pending rating prompt before storing the id in KeyStoreManager.
        TRANSACTION_TO_RATE.postValue(null)
        KeyStoreManager.lastRatedTransactionId = transactionId
    }

    suspend fun getActiveOrders(): ApiResponse<List<Order>> =
        RepositoryProvider.providePayRepository().getActiveOrders()

    /**
     * Polls OneSignal once a second until its user id is known and sends it as the push token.
     * Ends without sending when the coroutine is cancelled first.
     */
    suspend fun sendOneSignalToken() {
        while (currentCoroutineContext().isActive) {
            val token = OneSignal.getDeviceState()?.userId
            if (token != null) {
                Core.sendPushTokenIfNeeded(token)
                break
            }
            delay(1000)
        }
    }

    /** Init */

    init {
        // Restore the id of a logged in user
        val authUserInfo = KeyStoreManager.getAuthUserInfo()
        // Goes through the userId setter, so Crashlytics and Analytics get the restored id at
        // startup.
        userId = authUserInfo?.userId

        // Set qr-code if cached
        setQRCode(KeyStoreManager.cardQRCode)

        // Update info about user and card
        CoroutineScope(Dispatchers.IO).launch {
            // setUser is used instead of posting directly so that analytics gender and birth date
            // are set.
            getCurrentUser()?.let { user ->
                setUser(user = user)
            }
            getCurrentUserCard()?.let { card ->
                CARD.postValue(card)
                // The light info keeps only the card level and bonus count.
                cardLightInfo = CardLightInfo(level = card.level, bonusesCount = card.bonusCount)
            }
        }
    }

    fun start() {
        stopTimers()
        // Timers are rebuilt from the code's current existedTime, so resuming does not restart the
        // full intervals.
        startTimers(cardQRCode = CARD_QRCODE.value)
    }

    fun stop() {
        stopTimers()
    }

    /** QRCode Timers */

    private var qrCodeReloadTimer: Timer? = null
    private var qrCodeValidTimer: Timer? = null

    /**
     * Stops the old timers before posting, so only one pair of timers ever belongs to the current
     * code.
     */
    internal fun setQRCode(cardQRCode: CardQRCode?) {
        stopTimers()
        CARD_QRCODE.postValue(cardQRCode)
        WRITE_OFF_UNAVAILABLE.postValue(cardQRCode?.isWriteOffUnavailable)
        startTimers(cardQRCode = cardQRCode)
    }

    private fun startTimers(cardQRCode: CardQRCode?) {
        if (cardQRCode == null) return

        qrCodeValidTimer = Timer().apply {
            // Timer.schedule throws on a negative delay, so an overdue code is clamped to 0 and
            // handled immediately. Example: a valid interval of 120000 ms and existedTime 150000
            // ms gives −30000, which becomes 0.
            val delay = (RemoteConfig.qrCodeValidIntervalInMs - cardQRCode.existedTime).coerceAtLeast(0)
            schedule(WriteOffUnavailableTask(cardQRCode), delay)
        }

        qrCodeReloadTimer = Timer().apply {
            // Same scheme for reloading: a code that is 40000 ms old with a 60000 ms interval
            // reloads after 20000 ms.
            val delay = (RemoteConfig.qrCodeReloadIntervalInMs - cardQRCode.existedTime).coerceAtLeast(0)
            schedule(UpdateCardQrCodeTask(), delay)
        }
    }

    /**
     * Timer.cancel discards any scheduled task; the fields are nulled so a later stop is a no-op.
     */
    private fun stopTimers() {
        qrCodeValidTimer?.cancel()
        qrCodeValidTimer = null

        qrCodeReloadTimer?.cancel()
        qrCodeReloadTimer = null
    }

    /**  Set User */

    internal fun setUser(user: User) {
        // Analytics is told only about changes; with no previous user, any non-null gender or
        // birth date counts as a change.
        if (USER.value?.gender != user.gender) {
            AnalyticsManager.setGender(user.gender)
        }
        if (USER.value?.birthDate != user.birthDate) {
            AnalyticsManager.setBirthDate(user.birthDate)
        }
        USER.postValue(user)
    }

    /**
     * Additional functions
     */

    private suspend fun getCurrentUser() = withContext(Dispatchers.IO) {
        readCurrentUser()
    }

    private suspend fun getCurrentUserCard() = withContext(Dispatchers.IO) {
        readCurrentUserCard()
    }

    /**
     * These internal wrappers let package code run the matching package-level function on
     * Dispatchers.IO and await it; qualification avoids self-recursion as above.
     */
    internal suspend fun updateUserInContext() = withContext(Dispatchers.IO) {
        ru.cyrodor.gasstations.core.updateUserInContext()
    }

    internal suspend fun updateUserCardInContext() = withContext(Dispatchers.IO) {
        ru.cyrodor.gasstations.core.updateUserCardInContext()
    }

    internal suspend fun updateCardQRCodeInContext(cardNumber: String) {
        withContext(Dispatchers.IO) {
            ru.cyrodor.gasstations.core.updateCardQRCodeInContext(cardNumber = cardNumber)
        }
    }

    internal suspend fun updateCardLevelsInContext() = withContext(Dispatchers.IO) {
        ru.cyrodor.gasstations.core.updateCardLevelsInContext()
    }

    internal suspend fun updateBonusBurnInfoInContext() = withContext(Dispatchers.IO) {
        // This wrapper calls loadBonusBurnInfo, not a package function named like itself.
        loadBonusBurnInfo()
    }

    private suspend fun updateCardTransactionForRateInContext() = withContext(Dispatchers.IO) {
        ru.cyrodor.gasstations.core.updateCardTransactionForRateInContext()
    }
}
