/*
 * Notified after remote config values are fetched and activated successfully.
 */
package ru.cyrodor.gasstations.config

interface RemoteConfigListener {
    fun onRemoteConfigActivated()
}
