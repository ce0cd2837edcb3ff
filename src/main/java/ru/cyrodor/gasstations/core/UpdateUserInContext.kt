/*
 * Loads the user from the user repository and reports progress through
 * UserManager.USER_LOADING_STATE. On success it stores the user as JSON under the "user_info" key
 * through UserKVDao, hands the user to UserManager.setUser and posts Data. If the profile still
 * needs filling in, it opens the new-user profile screen once. The flag that makes this happen
 * once is KeyStoreManager.newUserProfileHasShown, and the screen's first opening is logged to
 * analytics.
 */
package ru.cyrodor.gasstations.core

import android.content.Context

import java.util.concurrent.CancellationException

import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.dao.UserKVDao
import ru.cyrodor.gasstations.models.user.User
import ru.cyrodor.gasstations.models.user.UserKeyValue
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.network.repositories.UserRepository
import ru.cyrodor.gasstations.ui.user.NewUserProfileActivity

internal suspend fun updateUserInContext(): ApiResponse<User> {
    UserManager.USER_LOADING_STATE.postValue(LoadingDataState.IsLoading)

    val provider: RepositoryProvider = RepositoryProvider
    val repository: UserRepository = provider.provideUserRepository()
    val response: ApiResponse<User> = repository.getUser()
    // Non-Success responses are returned as they are. A CancellationException posts no Error
    // state, so USER_LOADING_STATE remains IsLoading.
    if (response !is ApiResponse.Success) {
        if (response is ApiResponse.Error && response.throwable !is CancellationException) {
            val errorState: LoadingDataState =
                LoadingDataState.Error(response.throwable)
            UserManager.USER_LOADING_STATE.postValue(errorState)
        }
        return response
    }

    val user: User = response.data
    val stringConverter = JsonConverter
    // userJSON is nullable and is inserted even when null.
    val userJSON: String? =
        stringConverter.tryToConvertToJson<User>(user)
    val userKV = UserKeyValue(key = "user_info", value = userJSON)
    val dao: UserKVDao = UserDatabase.getInstance().userKVDao()
    dao.insert(userKV)
    UserManager.setUser(user)
    UserManager.USER_LOADING_STATE.postValue(LoadingDataState.Data)

    // Comparing with true treats a null fillInRequired as false. The flag check means the screen
    // opens only if it has not been shown before.
    if (user.fillInRequired == true &&
        !KeyStoreManager.newUserProfileHasShown
    ) {
        // The application context is used here because this function has no Activity of its own.
        val context: Context = GSApplication.applicationContext()
        NewUserProfileActivity.startActivity(context)
        // The flag is set right after the start call, so later successful loads skip the screen.
        KeyStoreManager.newUserProfileHasShown = true
        AnalyticsManager.logEvent(AnalyticEvent.UserProfileInitalOpen)
    }

    return response
}
