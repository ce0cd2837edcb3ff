/*
 * Backs the user profile screen. Most edits validate the input first and may skip the request when
 * the value already matches the cached user. They then post a loading state and run a repository
 * call in a coroutine on the IO dispatcher. The ApiResponse is mapped to Success or Error on a
 * LiveData the UI observes. On success an analytics event records the edited field and the user is
 * reloaded through UserManager. The gender edit reports through dataState, which merges this
 * class's own loading state with UserManager's user-loading state. Logout revokes the refresh
 * token before clearing the session, and a pending logout can be cancelled.
 */
package ru.cyrodor.gasstations.ui.user.viewModels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.analytics.AnalyticEditFields
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticUserLogoutBy
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.core.helpers.DateHelper
import ru.cyrodor.gasstations.core.validators.BirthDateValidator
import ru.cyrodor.gasstations.core.validators.FioValidator
import ru.cyrodor.gasstations.models.user.Gender
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.models.ApiServer
import ru.cyrodor.gasstations.network.services.UpdateProfileBody

class UserViewModel : ViewModel() {

    /**
     * Coroutines launched here are cancelled with the view model and run off the main thread,
     * which is why every LiveData update in this class uses postValue rather than setValue.
     */
    private val scope = viewModelScope + Dispatchers.IO
    /**
     * Kept so that a repeated logout replaces the running request and cancelLogout can stop it.
     */
    private var logoutJob: Job? = null

    private val _dataState = MutableLiveData<LoadingDataState>(LoadingDataState.Data)
    private val _sendState = MutableLiveData<SendDataState>(SendDataState.Data)
    private val _logoutState = MutableLiveData<SendDataState>(SendDataState.Data)
    private val _alertMessage = MutableLiveData<String?>(null)

    /**
     * Fed by the two sources added in init, so it carries whichever value was posted last; a later
     * user-loading update from UserManager replaces an error posted to _dataState.
     */
    val dataState = MediatorLiveData<LoadingDataState>()
    val sendState: LiveData<SendDataState> get() = _sendState
    val logoutState: LiveData<SendDataState> get() = _logoutState
    val alertMessage: LiveData<String?> get() = _alertMessage

    val servers: Array<ApiServer> by lazy { ApiServer.values() }
    val genders: Array<Gender> by lazy { Gender.userGenders }

    /**
     * Read from UserManager on every access. While no user is loaded it is null, so every equality
     * check below fails and the request is sent; for example, updateMailingFlag(true) compares
     * true with null and proceeds.
     */
    val currentUser: User? get() = UserManager.user.value
    /**
     * Set by the UI before calling updateServer; a null value is stored as is.
     */
    var selectedServer: ApiServer? = null
    var selectedGender: Gender? = null

    val currentApiServer get() = ApiFactory.apiServer

    val isAuthorized = Core.isAuthorized.asLiveData()

    init {
        // Starts loading the user when the view model is created, so currentUser and
        // userLoadingState get filled.
        UserManager.updateUser()
        dataState.addSource(_dataState) { dataState.postValue(it) }
        dataState.addSource(UserManager.userLoadingState) { dataState.postValue(it) }
    }

    override fun onCleared() {
        super.onCleared()
        _dataState.postValue(LoadingDataState.Data)
        _alertMessage.postValue(null)
        clearDataState()
    }

    fun clearDataState() {
        _sendState.postValue(SendDataState.Data)
    }

    /**
     * Stores the chosen server and then forces a sync.
     */
    fun updateServer() {
        KeyStoreManager.apiServer = selectedServer
        Core.sync.startForce()
    }

    /**
     * An invalid name is reported on sendState without a request. There is no comparison with the
     * current user, so an unchanged name is still sent, split by FioValidator into first, last and
     * middle parts.
     */
    fun updateFullName(fio: String) {
        if (!FioValidator.isFioValid(fio)) {
            _sendState.postValue(
                SendDataState.Error(Error(GSApplication.applicationContext().resources.getString(R.string.new_user_profile_fio_error)))
            )
            return
        }

        updateUserInfoWithSendState(AnalyticEditFields.FULL_NAME) {
            val body = UpdateProfileBody(
                firstName = FioValidator.parseFirstName(fio),
                lastName = FioValidator.parseLastName(fio),
                middleName = FioValidator.parseMiddleName(fio)
            )
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    /**
     * Does nothing when no gender is selected or it equals the current one. Progress goes to
     * dataState rather than sendState.
     */
    fun updateGender() {
        selectedGender?.let { gender ->
            if (gender != currentUser?.gender) {
                updateUserInfoWithLoadingState(AnalyticEditFields.GENDER) {
                    val body = UpdateProfileBody(gender = gender.rawValue)
                    RepositoryProvider.provideUserRepository().updateProfile(body)
                }
            }
        }
    }

    /**
     * A date that cannot be parsed, or that equals the current one, falls through to the final
     * Success with no request. A changed but invalid date posts Error. A changed valid date is
     * sent as a timestamp converted to Long. The two returns keep the trailing Success from
     * overwriting the error or loading state.
     */
    fun updateBirthday(birthDateStr: String?) {
        BirthDateValidator.parseBirthDate(birthDateStr)?.let { birthDate ->
            if (birthDate != currentUser?.birthDate) {
                if (!BirthDateValidator.isBirthDateValid(birthDate)) {
                    _sendState.postValue(
                        SendDataState.Error(
                            Error(GSApplication.applicationContext().resources.getString(R.string.new_user_profile_birth_date_error))
                        )
                    )
                    return
                }
                updateUserInfoWithSendState(AnalyticEditFields.BIRTH_DATE) {
                    val body = UpdateProfileBody(birthDate = DateHelper.timeStampFromDate(birthDate).toLong())
                    RepositoryProvider.provideUserRepository().updateProfile(body)
                }
                return
            }

        }
        _sendState.postValue(SendDataState.Success)
    }

    /**
     * An unchanged email reports Success at once and a blank one reports an error. Otherwise the
     * request also turns electronic receipts off.
     */
    fun updateEmail(email: String) {
        if (email == currentUser?.email) {
            _sendState.postValue(SendDataState.Success)
            return
        }

        if (email.isBlank()) {
            _sendState.postValue(
                SendDataState.Error(Error(GSApplication.applicationContext().resources.getString(R.string.new_user_profile_email_error)))
            )
            return
        }

        // Read before the request, so the alert depends on the flag as it was before the change
        // and not on the reloaded user.
        val isElectronicReceiptFlag = currentUser?.electronicReceiptFlag
        updateUserInfoWithSendState(AnalyticEditFields.EMAIL, {
            if (isElectronicReceiptFlag == true) {
                _alertMessage.postValue(GSApplication.applicationContext().resources.getString(R.string.user_profile_email_changed))
            }
        }) {
            val body = UpdateProfileBody(
                email = email,
                electronicReceiptFlag = false /* после изменения почты, отключаем чеки */
            )
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    /**
     * Returns the address the code was sent to. When no email is on file it returns null and posts
     * the error on _dataState, not on sendState.
     */
    fun sendEmailCode(): String? {
        val email = currentUser?.email
        if (email.isNullOrBlank()) {
            _dataState.postValue(
                LoadingDataState.Error(Error(GSApplication.applicationContext().resources.getString(R.string.new_user_profile_email_error)))
            )
            return null
        }
        UserManager.sendEmailCode(email)
        return email
    }

    fun updateMailingFlag(flag: Boolean) {
        // An unchanged flag returns without posting anything to sendState, unlike updateEmail,
        // which posts Success; the same holds for the other flag setters below.
        if (flag == currentUser?.mailingFlag) return

        updateUserInfoWithSendState(AnalyticEditFields.MAILING_FLAG) {
            val body = UpdateProfileBody(mailingFlag = flag)
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    fun updateSmsFlag(flag: Boolean) {
        if (flag == currentUser?.smsFlag) return

        updateUserInfoWithSendState(AnalyticEditFields.SMS_FLAG) {
            val body = UpdateProfileBody(smsFlag = flag)
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    fun updateElectronicReceiptFlag(flag: Boolean) {
        if (flag == currentUser?.electronicReceiptFlag) return

        updateUserInfoWithSendState(AnalyticEditFields.ELECTRONIC_RECEIPT_FLAG) {
            val body = UpdateProfileBody(electronicReceiptFlag = flag)
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    fun updateMarketingAgreeFlag(flag: Boolean) {
        if (flag == currentUser?.marketingAgreeFlag) return

        updateUserInfoWithSendState(AnalyticEditFields.MARKETING_AGREE_FLAG) {
            val body = UpdateProfileBody(marketingAgreeFlag = flag)
            RepositoryProvider.provideUserRepository().updateProfile(body)
        }
    }

    fun logout() {
        // Posted before the job starts so the UI shows progress while any previous logout is being
        // cancelled.
        _logoutState.postValue(SendDataState.IsLoading)

        logoutJob?.cancel()
        logoutJob = scope.launch {
            // Without an auth user or refresh token there is nothing to revoke, so the session is
            // cleared locally.
            val user = Core.authUserInfo
            val refreshToken = user?.refreshToken ?: run {
                _logoutState.postValue(SendDataState.Success)
                Core.logout()
                return@launch
            }

            // On Error the local session is kept and no logout analytics are logged.
            when (val response = RepositoryProvider.provideAuthRepository().revokeToken(refreshToken)) {
                is ApiResponse.Success -> {
                    // Success is posted before Core.logout clears the session.
                    _logoutState.postValue(SendDataState.Success)
                    Core.logout()
                    AnalyticsManager.logEvent(AnalyticEvent.UserLogoutConfirmAccept)
                    AnalyticsManager.logEvent(AnalyticEvent.UserLogout(AnalyticUserLogoutBy.BUTTON))
                }
                is ApiResponse.Error -> _logoutState.postValue(SendDataState.Error(response.throwable))
            }
        }
    }

    /**
     * Stops a pending revoke. logoutState keeps the last value that was posted.
     */
    fun cancelLogout() {
        logoutJob?.cancel()
        logoutJob = null
    }

    fun deleteProfile() = deleteRestoreProfile {
        RepositoryProvider.provideUserRepository().deleteProfile()
    }

    fun restoreProfile() = deleteRestoreProfile {
        RepositoryProvider.provideUserRepository().restoreProfile()
    }

    /**
     * Shares sendState with the profile edits. It logs no analytics, and on success it reloads the
     * user so the profile reflects the deleted or restored state.
     */
    private fun deleteRestoreProfile(updateFunc: suspend () -> ApiResponse<Unit>) {
        _sendState.postValue(SendDataState.IsLoading)
        scope.launch {
            when (val response = updateFunc()) {
                is ApiResponse.Success -> {
                    _sendState.postValue(SendDataState.Success)
                    UserManager.updateUser()
                }
                is ApiResponse.Error -> _sendState.postValue(SendDataState.Error(response.throwable))
            }
        }
    }

    /**
     * Runs updateFunc and reports through _dataState, so its states reach the UI through the
     * merged dataState.
     */
    private fun updateUserInfoWithLoadingState(analyticEditFields: AnalyticEditFields, updateFunc: suspend () -> ApiResponse<Unit>) {
        _dataState.postValue(LoadingDataState.IsLoading)
        scope.launch {
            when (val response = updateFunc()) {
                is ApiResponse.Success -> {
                    _dataState.postValue(LoadingDataState.Data)
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileEditSuccess(analyticEditFields))
                    UserManager.updateUser()
                }
                is ApiResponse.Error -> {
                    _dataState.postValue(LoadingDataState.Error(response.throwable))
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileEditError(analyticEditFields))
                }
            }
        }
    }

    /**
     * Runs updateFunc and reports through sendState. onSuccess runs inside the coroutine, after
     * updateUser has been called, so callbacks must use postValue.
     */
    private fun updateUserInfoWithSendState(analyticEditFields: AnalyticEditFields, onSuccess: (() -> Unit)? = null, updateFunc: suspend () -> ApiResponse<Unit>) {
        _sendState.postValue(SendDataState.IsLoading)
        scope.launch {
            when (val response = updateFunc()) {
                is ApiResponse.Success -> {
                    _sendState.postValue(SendDataState.Success)
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileEditSuccess(analyticEditFields))
                    UserManager.updateUser()
                    onSuccess?.invoke()
                }
                is ApiResponse.Error -> {
                    _sendState.postValue(SendDataState.Error(response.throwable))
                    AnalyticsManager.logEvent(AnalyticEvent.UserProfileEditError(analyticEditFields))
                }
            }
        }
    }
}
