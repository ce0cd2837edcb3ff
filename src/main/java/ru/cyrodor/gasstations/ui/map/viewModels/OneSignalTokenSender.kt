package ru.cyrodor.gasstations.ui.map.viewModels

import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import ru.cyrodor.gasstations.core.Core

/**
 * Polls OneSignal once a second until the user id is available
 * and sends it as the push token.
 */
private class OneSignalTokenSender {

    suspend fun invoke(scope: CoroutineScope) {
        // Ends on scope cancellation without sending if no id has appeared.
        while (scope.isActive) {
            val token = OneSignal.getDeviceState()?.userId
            if (token != null) {
                Core.sendPushTokenIfNeeded(token)
                break
            }
            // delay also throws on cancellation, ending the loop between polls.
            delay(1000)
        }
    }
}
