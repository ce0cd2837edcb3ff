/*
 * Sends events and user properties to Firebase Analytics, and requests a Firebase installation
 * token during initialise. The token arrives asynchronously, so instanceToken is null until the
 * listener runs, and it stays null if the request fails. Gender and birth date become user
 * properties, and a null value is written as an empty string instead of being removed.
 */
package ru.cyrodor.gasstations.analytics

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.cyrodor.gasstations.GSApplication
import ru.cyrodor.gasstations.models.user.Gender

class NativeAnalytics: AnalyticInterface {

    private var firebaseAnalytics = Firebase.analytics

    var instanceToken: String? = null
        private set

    override fun initialise(application: GSApplication) {
        // Passing true forces a fresh token instead of a cached one.
        FirebaseInstallations.getInstance()
            .getToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    instanceToken = task.result.token
                }
            }
    }

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun setGender(gender: Gender?) {
        firebaseAnalytics.setUserProperty("gender", gender?.rawValue ?: "")
    }

    override fun setBirthDate(birthDate: Date?) {
        val birthDateString = birthDate?.let {
            // For example, 5 March 1990 becomes "05-03-1990", and a null date becomes "" through
            // orEmpty.
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(it)
        }.orEmpty()
        firebaseAnalytics.setUserProperty("birthDate", birthDateString)
    }

    override fun logEvent(event: IAnalyticsEvent) {
        // AnalyticEvent supplies mappedParams, redesign events supply mapParams, and any other
        // event is sent with no parameters.
        val params = when (event) {
            is AnalyticEvent -> event.mappedParams()
            is RedesignAnalyticEvent -> event.mapParams()
            else -> mapOf()
        }
        firebaseAnalytics.logEvent(event.name) {
            params.forEach { (key, value) -> param(key, value) }
        }
    }
}
