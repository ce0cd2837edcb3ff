/*
 * Contract for an analytics backend: initialised with the application, then given events, a user
 * id, and an optional birth date and gender.
 */
package ru.cyrodor.gasstations.analytics

import java.util.Date
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.models.user.Gender

interface AnalyticInterface {
    fun initialise(application: GSApplication)

    fun logEvent(event: IAnalyticsEvent)
    fun setUserId(userId: String)
    fun setBirthDate(birthDate: Date?)
    fun setGender(gender: Gender?)

    companion object {
        const val birthDateKey = "birthDate"
        const val genderKey = "gender"
    }
}
