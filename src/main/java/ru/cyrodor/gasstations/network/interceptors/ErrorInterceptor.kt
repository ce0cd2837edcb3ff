/*
 * Inspects each response after it arrives and returns it unchanged, acting on two status codes as
 * side effects. A 410 opens the app update screen once, guarded by a flag in Core. A 401 from the
 * token refresh endpoint logs three analytics events and logs the user out.
 */
package ru.cyrodor.gasstations.network.interceptors

import android.content.Intent
import java.net.HttpURLConnection
import okhttp3.Interceptor
import okhttp3.Response
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.analytics.AnalyticEvent
import ru.cyrodor.gasstations.analytics.AnalyticUserLogoutBy
import ru.cyrodor.gasstations.analytics.AnalyticsManager
import ru.cyrodor.gasstations.analytics.RedesignAnalyticEvent
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.ui.AppUpdateActivity

class ErrorInterceptor : Interceptor {
    override fun intercept(
        chain: Interceptor.Chain,
    ): Response {
        val response: Response = chain.proceed(
            chain.request(),
        )
        when (response.code) {
            HttpURLConnection.HTTP_GONE -> {
                // The flag is set before the activity starts, so later 410 responses do not start
                // it again.
                if (!Core.isAppUpdateResponseProcessed) {
                    Core.isAppUpdateResponseProcessed = true
                    val context = GSApplication.applicationContext()
                    val intent = Intent(context, AppUpdateActivity::class.java).apply {
                        // NEW_TASK is needed to start an activity from the application context,
                        // and CLEAR_TASK removes the existing task so the update screen replaces
                        // it.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                            Intent.FLAG_ACTIVITY_NO_ANIMATION
                    }
                    context.startActivity(intent)
                }
            }
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                // The path must end in token/refresh/ including the trailing slash, because
                // encodedPath is compared untrimmed here.
                if (response.request.url.encodedPath.endsWith("token/refresh/")) {
                    AnalyticsManager.logEvent(AnalyticEvent.RefreshTokenError)
                    AnalyticsManager.logEvent(AnalyticEvent.UserLogout(AnalyticUserLogoutBy.SERVER))
                    AnalyticsManager.logEvent(RedesignAnalyticEvent.UserLogout(RedesignAnalyticEvent.UserLogout.UserLogoutBy.SERVER))
                    Core.logout()
                }
            }
        }
        return response
    }
}
