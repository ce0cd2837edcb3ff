/*
 * Holds app-wide session state: the signed-in user's auth info, which drives isAuthorized, plus
 * search, location and map flags shared between screens. login, refresh and logout all assign
 * authUserInfo through its setter and persist the change through KeyStoreManager. login and logout
 * also re-register the push token, update the OneSignal external id and force a config run on the
 * lazily built DataSync. The registration part keeps a per-phone CodeSendState in LiveData, sends
 * codes on the IO dispatcher and starts a timer after each successful send.
 */
package ru.cyrodor.gasstations.core

import android.os.Build
import android.provider.Settings

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.onesignal.OneSignal
import com.yandex.mapkit.location.Location

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.core.database.SpringDatabase
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.core.sync.DataSync
import ru.cyrodor.gasstations.features.goods.data.ProductRepositoryImpl
import ru.cyrodor.gasstations.extensions.createCodeTimer
import ru.cyrodor.gasstations.extensions.startCodeTimer
import ru.cyrodor.gasstations.features.goods.data.local.GoodsDatabase
import ru.cyrodor.gasstations.models.SearchFilter
import ru.cyrodor.gasstations.models.auth.UserAuthenticationInfo
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.models.inAppNotification.NotificationDto
import ru.cyrodor.gasstations.notification.RegisterTokenWorker

object Core {

    /**
     * Only the authUserInfo setter writes this, so it is true exactly when authUserInfo is
     * non-null.
     */
    private val _isAuthorized = MutableStateFlow(false)
    val isAuthorized: StateFlow<Boolean> = _isAuthorized.asStateFlow()

    const val pageLimit = 1000

    /**
     * The delay is one minute (60 × 1000 = 60,000 ms) and the validity ten minutes (10 × 60 × 1000
     * = 600,000 ms); both go to createCodeTimer for registration codes.
     */
    const val DEFAULT_DELAY_AFTER_SENDING_CODE_REGISTRATION = 60 * 1000L
    const val DEFAULT_CODE_EXPIRATION_DURATION = 10 * 60 * 1000L

    var searchFilter = SearchFilter()
    /**
     * Holds a Yandex MapKit Location, while lastKnownUserLocation below uses the domain Location
     * model; they are separate LiveData and nothing here keeps them in step.
     */
    var lastUserLocation: MutableLiveData<Location> = MutableLiveData(null)

    val lastKnownUserLocation =
        MutableLiveData<ru.cyrodor.gasstations.new_design.domain.location.models.Location>()

    var showNearestGasStation: Boolean
        get() = KeyStoreManager.showNearestGasStation
        set(value) {
            KeyStoreManager.showNearestGasStation = value
        }

    var isAppUpdateResponseProcessed: Boolean = false

    val setSecureFlagsFromFragments: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Built on first access, which login and logout both trigger through startConfigForce; screen
     * density is read from the application context at that moment.
     */
    val sync: DataSync by lazy {
        DataSync(
            GasStationsDatabase.getInstance(),
            SpringDatabase.getInstance(),
            RepositoryProvider.provideSpringRepository(),
            RepositoryProvider.providePayRepository(),
            RepositoryProvider.provideFuelTypeRepository(),
            RepositoryProvider.provideFeatureTypeRepository(),
            ApiFactory.gasStationServiceCharging,
            RepositoryProvider.provideChargingRepository(),
            ProductRepositoryImpl(
                ApiFactory.goodsService,
                GoodsDatabase.getInstance().goodsDao()
            ),
            GSApplication.applicationContext().resources.displayMetrics.densityDpi
        )
    }

    val lastLogin get() = KeyStoreManager.lastLogin
    /**
     * Every assignment, in init, login, refresh and logout, passes through this setter, which
     * keeps isAuthorized in step.
     */
    var authUserInfo: UserAuthenticationInfo? = null
        set(value) {
            field = value
            _isAuthorized.value = value != null
        }

    // Restores the saved session once all fields above are initialized
    init {
        // Goes through the setter, so a stored session also sets isAuthorized; _isAuthorized must
        // stay declared above this block because object initializers run top to bottom.
        authUserInfo = KeyStoreManager.getAuthUserInfo()
    }

    /**
     * UserManager gets the new userId before its update calls run, and LoginManager.stopLogin
     * clears the SMS and call code states once the session is stored.
     */
    fun login(login: String, authUserInfo: UserAuthenticationInfo) {
        this.authUserInfo = authUserInfo
        KeyStoreManager.login = login
        KeyStoreManager.lastLogin = login
        KeyStoreManager.setAuthUserInfo(authUserInfo)
        UserManager.apply {
            userId = authUserInfo.userId
            updateUser()
            updateCard()
            updateCardTransactionForRate()
        }
        LoginManager.stopLogin()
        resendPushTokenToServer()
        OneSignal.setExternalUserId(authUserInfo.userId)
        sync.startConfigForce()
    }

    /**
     * Only swaps the auth info and its stored copy; unlike login it touches no user data, push
     * token or sync.
     */
    fun refresh(authUserInfo: UserAuthenticationInfo) {
        this.authUserInfo = authUserInfo
        KeyStoreManager.setAuthUserInfo(authUserInfo)
    }

    /**
     * The two key-value deletions run in their own coroutine and are not awaited, so the rest of
     * logout proceeds while they may still be pending.
     */
    fun logout() {
        authUserInfo = null
        KeyStoreManager.deleteAuthData()
        CoroutineScope(SupervisorJob()).launch {
            UserDatabase.getInstance().userKVDao().deleteValue("user_info")
            UserDatabase.getInstance().userKVDao().deleteValue("user_card")
        }
        UserManager.deleteUserData()
        resendPushTokenToServer()
        OneSignal.removeExternalUserId()
        sync.startConfigForce()
    }

    /**
     * Example: a token equal to the stored oneSignalSentId is skipped, any other non-null token
     * goes to RegisterTokenWorker, and null returns at once.
     */
    fun sendPushTokenIfNeeded(token: String?) {
        token ?: return
        if (token != KeyStoreManager.oneSignalSentId) {
            RegisterTokenWorker.start(token)
        }
    }

    /**
     * Clears the stored sent id before reading OneSignal's user id, so the check compares against
     * the cleared value instead of the previous session's id; nothing is sent while OneSignal has
     * no device state or user id.
     */
    private fun resendPushTokenToServer() {
        KeyStoreManager.oneSignalSentId = null
        OneSignal.getDeviceState()
            ?.userId
            ?.let(::sendPushTokenIfNeeded)
    }

    /**
     * Reads ANDROID_ID; if the lookup throws, the message is logged as an analytics event and the
     * initial value of deviceId is returned.
     */
    fun getDeviceId(): String {
        var deviceId = ""
        try {
            deviceId = Settings.Secure.getString(GSApplication.applicationContext().contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            AnalyticsManager.logEvent(AnalyticEvent.DeviceIdError(e.message ?: ""))
        }
        return deviceId
    }

    var isMapInTop: Boolean = false

    /** Registration code */

    private val REGISTRATION_CODE_STATE = MutableLiveData<CodeSendState>(null)
    val registrationCodeState: LiveData<CodeSendState> get() = REGISTRATION_CODE_STATE

    /**
     * Kept so that a new send can cancel the previous request and timer before starting its own.
     */
    private var sendRegistrationCodeJob: Job? = null
    private var registrationCodeTimer: CountDownTimer? = null

    /**
     * Asks the server to send a registration code to [phone]. A code still valid for this phone is
     * not requested again unless [forceSending] is set; [state] then gets Success at once.
     */
    fun sendRegistrationCode(
        phone: String,
        state: MutableLiveData<SendDataState>? = null,
        forceSending: Boolean = false,
    ) {
        if (CodeSendState.isCodeValid(phone, REGISTRATION_CODE_STATE.value) && !forceSending) {
            state?.postValue(SendDataState.Success)
            return
        }
        // When a resend is not yet allowed and not forced, the call returns without posting
        // anything to state, unlike the valid-code case above.
        if (!CodeSendState.canResendCode(phone, REGISTRATION_CODE_STATE.value) && !forceSending) return

        sendRegistrationCodeJob?.cancel()
        registrationCodeTimer?.cancel()
        state?.postValue(SendDataState.IsLoading)
        // Runs on the IO dispatcher, hence postValue for every update; the scope is tied to no
        // lifecycle, so only a later send cancels this job.
        sendRegistrationCodeJob = CoroutineScope(Dispatchers.IO).launch {
            REGISTRATION_CODE_STATE.postValue(CodeSendState.IsLoading(phone))
            AnalyticsManager.logEvent(AnalyticEvent.RegistrationPhoneConfirmRequest)
            when (val response = RepositoryProvider.provideAuthRepository().sendRegistrationCode(phone)) {
                is ApiResponse.Error -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationPhoneConfirmRequestError)
                    REGISTRATION_CODE_STATE.postValue(CodeSendState.Error(phone, response.throwable))
                    state?.postValue(SendDataState.Error(response.throwable))
                }
                is ApiResponse.Success -> {
                    AnalyticsManager.logEvent(AnalyticEvent.RegistrationPhoneConfirmRequestSuccess)
                    // The timer gets this phone, the 60,000 ms delay, the 600,000 ms validity and
                    // REGISTRATION_CODE_STATE; state gets Success only after the timer is started,
                    // and on error no timer is created.
                    registrationCodeTimer = createCodeTimer(
                        phone,
                        DEFAULT_DELAY_AFTER_SENDING_CODE_REGISTRATION,
                        DEFAULT_CODE_EXPIRATION_DURATION,
                        REGISTRATION_CODE_STATE
                    )
                    startCodeTimer(registrationCodeTimer)
                    state?.postValue(SendDataState.Success)
                }
            }
        }
    }

    /**
     * The in-app notification at [url]; throws when it can't be loaded.
     */
    suspend fun getInAppNotification(url: String): NotificationDto? =
        RepositoryProvider.provideInAppNotificationRepository().getNotification(url).getOrThrow()
}
