/*
 * Sends analytics to Flurry through AnalyticInterface. initialise builds the Flurry agent, the
 * user setters forward id, gender and age, and logEvent passes the event name with its parameters.
 */
package ru.cyrodor.gasstations.analytics

import com.flurry.android.Constants
import com.flurry.android.FlurryAgent
import com.flurry.android.FlurryPerformance
import java.util.Date
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.core.DateHelper
import ru.cyrodor.gasstations.models.user.Gender

class FlurryAnalytics: AnalyticInterface {

    private val flurryApiKey = "YOUR_FLURRY_API_KEY"

    override fun initialise(application: GSApplication) {
        // Flurry does not capture uncaught exceptions here, its logging is on, and all performance
        // metrics are collected.
        FlurryAgent.Builder()
            .withCaptureUncaughtExceptions(false)
            .withLogEnabled(true)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(application.applicationContext, flurryApiKey)
    }

    override fun setUserId(userId: String) {
        FlurryAgent.setUserId(userId)
    }

    override fun setGender(gender: Gender?) {
        // A null gender is sent as UNKNOWN.
        when (gender ?: Gender.UNKNOWN) {
            Gender.MALE -> FlurryAgent.setGender(Constants.MALE)

            Gender.FEMALE -> FlurryAgent.setGender(Constants.FEMALE)

            Gender.UNKNOWN -> FlurryAgent.setGender(Constants.UNKNOWN)
        }
    }

    override fun setBirthDate(birthDate: Date?) {
        // When DateHelper.getAge returns null, the age is sent as 0.
        FlurryAgent.setAge(DateHelper.getAge(birthDate) ?: 0)
    }

    override fun logEvent(event: IAnalyticsEvent) {
        // Only AnalyticEvent instances carry parameters. Any other IAnalyticsEvent is logged by
        // name with an empty map.
        FlurryAgent.logEvent(event.name, (event as? AnalyticEvent)?.mappedParams() ?: mapOf())
    }
}
