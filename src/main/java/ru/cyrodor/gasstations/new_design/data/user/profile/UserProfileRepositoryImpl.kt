/*
 * Adapts the app-wide UserManager state and the network user and auth repositories to the domain
 * UserProfileRepository contract. Reads come from UserManager: a one-off snapshot, or a merged
 * flow of user changes and loading errors. Writes go to the network services and map ApiResponse
 * results to Outcome. Delete and restore also ask UserManager to reload the user, so observers of
 * getObservableUser see the new state. Private extension functions convert domain params to
 * request bodies and the stored user model to the domain User.
 */
package ru.cyrodor.gasstations.new_design.data.user.profile

import androidx.lifecycle.asFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.models.user.User as UserDto
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.AuthRepository
import ru.cyrodor.gasstations.network.repositories.SuperRepository
import ru.cyrodor.gasstations.network.repositories.UserRepository
import ru.cyrodor.gasstations.network.services.SendRegistrationProfileBody
import ru.cyrodor.gasstations.network.services.UpdateProfileBody
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.profile.UserProfileRepository
import ru.cyrodor.gasstations.new_design.domain.user.profile.create.models.CreateUserParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.edit.EditProfileParams
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.User
import ru.cyrodor.gasstations.new_design.domain.user.profile.models.UserOutcome

class UserProfileRepositoryImpl(
    private val userService: UserRepository,
    private val userAuthService: AuthRepository
) : SuperRepository(), UserProfileRepository {

    /**
     * Reads the current value of UserManager.user once, without observing. A null value, meaning
     * nothing is loaded or the user is signed out, becomes a Failure rather than an exception.
     */
    override fun getUser(): Outcome<User> =
        UserManager.user.value?.let { Outcome.Success(it.toUser()) }
            ?: Outcome.Failure(IllegalStateException("No user"))

    override fun getObservableUser(): Flow<UserOutcome> {
        // The LiveData-backed flow emits the current value when collected. distinctUntilChanged
        // drops consecutive equal user objects, so identical reloads do not re-emit.
        val newOutcomes = with (UserManager.user.asFlow()) {
            onEach { println("User repo: $it") }
            .distinctUntilChanged()
        }
        // Only Error loading states pass. The filter runs before distinctUntilChanged, so any
        // state other than Error is dropped without affecting the comparison of consecutive
        // errors.
        val newErrors = with (UserManager.userLoadingState.asFlow()) {
            onEach { println("User repo: $it") }
            .filterIsInstance<LoadingDataState.Error>()
            .distinctUntilChanged()
        }
        // The two streams are interleaved in arrival order, with no defined ordering between them.
        // A null user maps to Unauthorized, a present user to Authorized, and each error to
        // Failure carrying its throwable.
        return merge(
            newOutcomes
                .map { userDto ->
                    userDto?.let {
                        UserOutcome.Authorized(it.toUser())
                    } ?: UserOutcome.Unauthorized
                },
            newErrors
                .map {
                    UserOutcome.Failure(it.error)
                }
        )
    }

    override fun loadUser() {
        // Only triggers a reload and returns nothing. The result reaches callers through
        // getObservableUser.
        UserManager.updateUser()
    }

    override suspend fun editProfile(
        params: EditProfileParams,
    ): Outcome<Unit> = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher. Any ApiResponse error is passed on as a Failure with its
        // throwable, and success carries no data.
        when (val result = userService.updateProfile(params.toDto())) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }
    }

    override suspend fun changePreferences(preferences: User.Preferences): Outcome<Unit> = withContext(Dispatchers.IO) {
        // The body carries only the four preference flags. Every other UpdateProfileBody parameter
        // takes its declared default.
        when (val result = userService.updateProfile(preferences.toDto())) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }
    }

    override suspend fun createUser(params: CreateUserParams): Outcome<Unit> =
        when (val result = userAuthService.sendRegistrationProfile(params.toDto())) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }

    override suspend fun deleteProfile(): Outcome<Unit> =
        when (val result = userService.deleteProfile()) {
            is ApiResponse.Success -> {
                // The reload and the analytics event happen only after the server confirms
                // success. A failed call leaves local state and analytics untouched.
                UserManager.updateUser()
                AnalyticsManager.logEvent(RedesignAnalyticEvent.UserDelete)
                Outcome.Success(Unit)
            }
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }

    override suspend fun restoreProfile(): Outcome<Unit> =
        when (val result = userService.restoreProfile()) {
            is ApiResponse.Success -> {
                // Same sequence as deletion: refresh the cached user, then log the restore event,
                // then report success.
                UserManager.updateUser()
                AnalyticsManager.logEvent(RedesignAnalyticEvent.UserRestore)
                Outcome.Success(Unit)
            }
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }

    /**
     * The code may be null and is passed through unchanged to validateEmail.
     */
    override suspend fun requestEmailCode(email: String, code: String?): Outcome<Unit> =
        when (val result = userService.validateEmail(email, code)) {
            is ApiResponse.Success -> Outcome.Success(Unit)
            is ApiResponse.Error -> Outcome.Failure(result.throwable)
        }

    private fun User.Preferences.toDto() =
        UpdateProfileBody(
            mailingFlag = isEmailNewsletterEnabled,
            smsFlag = isSmsMailingEnabled,
            electronicReceiptFlag = isReceiveElectronicReceiptEnabled,
            marketingAgreeFlag = isReceiveAdvertising
        )

    private fun EditProfileParams.toDto() =
        UpdateProfileBody(
            firstName = firstname,
            lastName = lastname,
            middleName = middleName,
            birthDate = birthday / 1000,
            gender = gender.name.lowercase(),
            email = email,
        )

    private fun CreateUserParams.toDto() = SendRegistrationProfileBody(
        firstName = name,
        lastName = lastname,
        middleName = surname,
        birthDate = birthday / 1000,
        gender = sex.name.lowercase(),
        email = email,
        phone = phone,
        validationCode = smsCode,
        marketingAgreeFlag = if (isPromoAccepted) 1 else 0
    )

    /**
     * Replaces missing fields with neutral values: empty strings, 0L for the birthday and false
     * for the confirmation and receipt flags. A missing or unrecognised gender string falls back
     * to MALE. The card, hint, deletion-date and some preference fields pass through as they are.
     */
    private fun UserDto.toUser() =
        User(
            id = userId ?: "",
            profile = User.Profile(
                firstName = firstName ?: "",
                lastName = lastName ?: "",
                middleName = middleName ?: "",
                birthday = birthDate?.time ?: 0L,
                gender = User.Gender.from(genderStr ?: "") ?: User.Gender.MALE,
                email = email ?: "",
                isEmailConfirmed = isEmailConfirmed ?: false,
                phoneNumber = phone ?: ""
            ),
            preferences = User.Preferences(
                isEmailNewsletterEnabled = mailingFlag,
                isSmsMailingEnabled = smsFlag,
                isReceiveElectronicReceiptEnabled = electronicReceiptFlag ?: false,
                isReceiveAdvertising = marketingAgreeFlag
            ),
            address = User.Address(
                region = region ?: "",
                city = city ?: "",
                district = district ?: "",
                street = streetAddress ?: "",
                streetSecond = streetAddress2 ?: "",
                building = building ?: "",
                apartmentNumber = apartmentNumber ?: "",
            ),
            bonusCardNumber = cardNumber,
            canUpgradeBonusCard = canUpgradeCard,
            isFillingProfileRequired = fillInRequired ?: false,
            fillingProfileHint = fillInHint,
            deletionDate = deleteMemberDate
        )

}
