/*
 * Sends analytics calls to a list of backends that initialise rebuilds. Until initialise runs, the
 * list is empty and every other call only does nothing or writes to Logcat. The native Firebase
 * backend joins only in the main process. The Yandex backend joins whenever the build is not
 * staging, and the lazy flag is fixed to false. Events reach Yandex only when they are redesign
 * events, while user properties go to every backend in the list.
 */
package ru.cyrodor.gasstations.analytics

import android.util.Log
import java.util.Date
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.models.user.Gender

object AnalyticsManager {

    private val analytics: MutableList<AnalyticInterface> = mutableListOf()

    private val nativeAnalytic: NativeAnalytics by lazy {
        NativeAnalytics()
    }

    /**
     * Reads the native backend even when it was left out of the list, so outside the main process
     * this stays null.
     */
    val instanceToken: String?
        get() = nativeAnalytic.instanceToken

    private val isStagingBuild: Boolean by lazy {
        false
    }

    fun initialise(application: GSApplication, isMainProcess: Boolean) {

        // Clearing first makes a repeat call rebuild the list instead of adding duplicate
        // backends.
        analytics.clear()

        if (isMainProcess) {
            analytics += nativeAnalytic
        }

        if (!isStagingBuild) {
            analytics += YandexAnalytics()
        }

        analytics.forEach { it.initialise(application) }
    }

    fun logEvent(event: IAnalyticsEvent) {

        Log.d("Analytics", event.description)

        // Yandex only receives redesign events; Firebase receives everything
        val yandexAnalytic = analytics.firstOrNull { it is YandexAnalytics }
        if (event is RedesignAnalyticEvent && yandexAnalytic != null) {
            yandexAnalytic.logEvent(event)
        }
        analytics.firstOrNull { it is NativeAnalytics }?.logEvent(event)
    }

    fun setUserId(userId: String?) {
        // A null id is sent as an empty string, the same value deleteUserData uses to clear it.
        analytics.forEach { it.setUserId(userId ?: "") }
    }

    fun setGender(gender: Gender?) {
        analytics.forEach { it.setGender(gender) }
    }

    fun setBirthDate(birthDate: Date?) {
        analytics.forEach { it.setBirthDate(birthDate) }
    }

    fun deleteUserData() {
        analytics.forEach {
            it.setUserId("")
            it.setGender(null)
            it.setBirthDate(null)
        }
    }
}
