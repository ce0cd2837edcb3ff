/*
 * Wraps the Firebase Remote Config singleton: values are read by key as strings, update fetches
 * without activating and reports success through a callback, and activate fetches, activates and
 * notifies the inherited listener. Failures on both paths are only logged through processError.
 */
package ru.cyrodor.gasstations.config

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings

object RemoteConfig : AbstractRemoteConfig() {
    private val remoteConfig: FirebaseRemoteConfig by lazy {
        Firebase.remoteConfig
    }

    init {
        // An empty settings block keeps the library defaults for fetch timeout and minimum fetch
        // interval.
        val config = remoteConfigSettings { }
        remoteConfig.setConfigSettingsAsync(config)
    }

    override fun getRemoteConfigValueAsString(key: String): String =
        remoteConfig.getValue(key).asString()

    /**
     * Keys are sorted and each pair is followed by a blank line; trim removes the trailing one,
     * and with no keys the result is an empty string.
     */
    override fun getAllRemoteConfigValues(): String {
        var configValues = ""
        remoteConfig.all.toSortedMap().forEach { (key, _) ->
            configValues += "$key: ${getRemoteConfigValueAsString(key)}\n\n"
        }
        return configValues.trim()
    }

    fun update(fetchIntervalInSeconds: Long? = null, onSuccess: (() -> Unit)? = null) {
        Log.println(Log.DEBUG, "RemoteConfig", "update")
        // A given interval overrides the minimum cache age for this fetch only; fetched values
        // stay inactive until an activation.
        val task = fetchIntervalInSeconds
            ?.let(remoteConfig::fetch)
            ?: remoteConfig.fetch()
        task.addOnCompleteListener {
            if (it.isSuccessful) {
                Log.println(Log.DEBUG, "RemoteConfig", "fetch success")
                onSuccess?.invoke()
            } else {
                processError(exception = it.exception, errorType = "fetch")
            }
        }
    }

    fun activate() {
        // On success the listener is notified first, then every active value is logged.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    listener?.onRemoteConfigActivated()
                    // debug
                    var configValues = ""
                    remoteConfig.all.forEach { (key, _) ->
                        configValues += "$key: ${remoteConfig.getString(key)}\n"
                    }
                    Log.println(Log.DEBUG, "RemoteConfig", configValues)
                } else {
                    processError(exception = it.exception, errorType = "activate")
                }
            }
    }

    private fun processError(exception: Exception?, errorType: String) {
        // Throttling is told apart from other errors; a missing exception logs only the error
        // type.
        when (exception) {
            is FirebaseRemoteConfigFetchThrottledException -> Log.println(Log.DEBUG, "RemoteConfig", "$errorType error throttled")
            null -> Log.println(Log.DEBUG, "RemoteConfig", "$errorType error")
            else -> Log.println(Log.DEBUG, "RemoteConfig", "$errorType error ${exception.message ?: ""}")
        }
    }
}
