/*
 * Sends events and a user profile to Yandex AppMetrica. initialise must run first, because it
 * activates the SDK with an API key from string resources and turns on activity auto-tracking. The
 * backend keeps the last user id, gender and birth date it received. Each setter rebuilds and
 * reports the whole profile from all three, so changing one value resends the others.
 */
package ru.cyrodor.gasstations.analytics

import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import com.yandex.metrica.profile.Attribute
import com.yandex.metrica.profile.GenderAttribute
import com.yandex.metrica.profile.UserProfile
import java.util.Calendar
import java.util.Date
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.models.user.Gender

class YandexAnalytics: AnalyticInterface {

    /**
     * A getter, so the string resource is read again on each access.
     */
    private val yandexMetricaApiKey get() = GSApplication.applicationContext().getString(ru.cyrodor.gasstations.R.string.appmetrica_api_key)

    private var userId: String? = null
    private var gender: Gender? = null
    private var birthDate: Date? = null

    override fun initialise(application: GSApplication) {
        val config = YandexMetricaConfig.newConfigBuilder(yandexMetricaApiKey)
            .withAppVersion("2.15.1")
            .withLocationTracking(false)
            .build()

        YandexMetrica.activate(application.applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(application)
    }

    override fun setUserId(userId: String) {
        this.userId = userId
        updateUserProfile()
    }

    override fun setGender(gender: Gender?) {
        this.gender = gender
        updateUserProfile()
    }

    override fun setBirthDate(birthDate: Date?) {
        this.birthDate = birthDate
        updateUserProfile()
    }

    override fun logEvent(event: IAnalyticsEvent) {

        val params = when (event) {
            is AnalyticEvent -> event.mappedParams()
            is RedesignAnalyticEvent -> event.mapParams()
            else -> mapOf()
        }
        YandexMetrica.reportEvent(event.name, params)
    }

    private fun updateUserProfile() {

        // A missing gender counts as unknown, which AppMetrica receives as OTHER.
        val gender = gender ?: Gender.UNKNOWN
        val yandexGender = when (gender) {
            Gender.MALE -> Gender.MALE.let { GenderAttribute.Gender.MALE }
            Gender.FEMALE -> Gender.FEMALE.let { GenderAttribute.Gender.FEMALE }
            Gender.UNKNOWN -> Gender.UNKNOWN.let { GenderAttribute.Gender.OTHER }
        }

        val userProfile = UserProfile.newBuilder()
            .apply(Attribute.gender().withValue(yandexGender))

        birthDate?.let {
            // Calendar months start at 0, so one is added below: a March date gives 2 + 1 = 3.
            val calendar = Calendar.getInstance()
            calendar.time = it
            // apply changes the builder in place, so the birth date joins the profile built below.
            // With no birth date, only gender is sent.
            userProfile
                .apply(Attribute.birthDate().withBirthDate(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                ))
        }

        val profileUpdate = userProfile.build()
        // The id is still null if a gender or birth date is set before any setUserId call, and it
        // is an empty string after a clear.
        YandexMetrica.setUserProfileID(userId)
        YandexMetrica.reportUserProfile(profileUpdate)
    }
}
