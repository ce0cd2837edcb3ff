/*
 * Detects which external navigation apps the device can open and builds the intent for this app's
 * system settings screen. Google Maps is found by package name, the other three by whether any
 * activity handles a VIEW intent for their URI scheme.
 */
package ru.cyrodor.gasstations.core

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object IntentHelper {
    fun getAvailableNavigationApps(packageManager: PackageManager):
        List<ExternalNavigatorType> {
        val result = mutableListOf<ExternalNavigatorType>()

        // An app is added only when its check returns true, in the fixed order GOOGLE_MAPS,
        // YANDEX_MAPS, YANDEX_NAV, DOUBLE_GIS; an empty list means none was found.
        checkAppInstalled(packageManager, "com.google.android.apps.maps")
            .takeIf { it }
            ?.let { result.add(ExternalNavigatorType.GOOGLE_MAPS) }

        checkIntentAvailable(packageManager, "yandexmaps://")
            .takeIf { it }
            ?.let { result.add(ExternalNavigatorType.YANDEX_MAPS) }

        checkIntentAvailable(packageManager, "yandexnavi://")
            .takeIf { it }
            ?.let { result.add(ExternalNavigatorType.YANDEX_NAV) }

        checkIntentAvailable(packageManager, "dgis://")
            .takeIf { it }
            ?.let { result.add(ExternalNavigatorType.DOUBLE_GIS) }

        return result
    }

    fun getSettingsIntent(packageName: String): Intent {
        val intent = Intent()

        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", packageName, null)

        return intent
    }

    /**
     * True when at least one activity resolves the intent; on Android 11 and newer the result also
     * depends on the package visibility the manifest declares.
     */
    private fun checkIntentAvailable(packageManager: PackageManager, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        return packageManager.queryIntentActivities(intent, 0).size > 0
    }

    private fun checkAppInstalled(packageManager: PackageManager, appId: String): Boolean {
        return try {
            packageManager.getApplicationInfo(appId, 0)
            true
        } catch (exception: PackageManager.NameNotFoundException) {
            false
        }
    }
}
