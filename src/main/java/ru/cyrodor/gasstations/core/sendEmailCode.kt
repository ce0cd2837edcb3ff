/*
 * Requests an email confirmation code and drives EMAIL_CODE_STATE. It posts a loading state tagged
 * with the email, then either an error carrying the email and cause or a code timer that takes
 * over later state updates. Analytics events mark the request and its outcome.
 */
package ru.cyrodor.gasstations.core

import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.core.dataStates.CodeSendState
import ru.cyrodor.gasstations.extensions.createCodeTimer
import ru.cyrodor.gasstations.extensions.startCodeTimer
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse

internal suspend fun sendEmailCode(email: String) {
    UserManager.EMAIL_CODE_STATE.postValue(CodeSendState.IsLoading(email))
    AnalyticsManager.logEvent(AnalyticEvent.EmailConfirmRequest)
    val repository = RepositoryProvider.provideUserRepository()
    when (val response = repository.validateEmail(email)) {
        is ApiResponse.Error -> {
            AnalyticsManager.logEvent(AnalyticEvent.EmailConfirmRequestError)
            UserManager.EMAIL_CODE_STATE.postValue(CodeSendState.Error(email, response.throwable))
        }
        is ApiResponse.Success -> {
            AnalyticsManager.logEvent(AnalyticEvent.EmailConfirmRequestSuccess)
            // The new timer replaces any timer UserManager.emailTimer held before. It is started
            // only after it is stored, and it is read back from that field.
            UserManager.emailTimer = createCodeTimer(
                email,
                60000L,
                600000L,
                UserManager.EMAIL_CODE_STATE
            )
            startCodeTimer(UserManager.emailTimer)
        }
    }
}
