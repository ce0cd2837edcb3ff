/*
 * Checks whether device GPS is on, opens the location or app settings screens, and exposes stored
 * prompt flags by delegating the prefs interface to the injected source. Settings launches swallow
 * any failure through runCatching.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.location.LocationManager as SystemLocationManager

class LocationManager(
	private val context: Context,
	private val prefs: LocationPrefsDataSource,
) : LocationPrefsDataSource by prefs {

	val permissions: Array<String> = arrayOf(
		Manifest.permission.ACCESS_COARSE_LOCATION,
		Manifest.permission.ACCESS_FINE_LOCATION
	)

	fun canRequestLocationPermission(): Boolean {
		// Both conditions must hold, so this is false while GPS is off, whatever the stored flag
		// says.
		return isLocationServiceEnabled() && prefs.shouldRequestLocationPermission
	}

	fun isLocationServiceEnabled(): Boolean {
		return (context.getSystemService(Context.LOCATION_SERVICE) as? SystemLocationManager)
			?.isProviderEnabled(SystemLocationManager.GPS_PROVIDER) ?: false
	}

	fun openDeviceLocationSettings() {
		// Any failure to start the activity is discarded, so callers get no signal.
		runCatching {
			context.startActivity(
				Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
			)
		}
	}

	fun openAppSettings() {
		runCatching {
			context.startActivity(
				Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", context.packageName, null)
				)
			)
		}
	}
}
