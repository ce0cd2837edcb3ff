/*
 * Wraps the fine-location runtime permission: checking it, asking whether a rationale should be
 * shown, and launching the system request. A null context or activity yields false or does nothing
 * instead of throwing.
 */
package ru.cyrodor.gasstations.core.helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object LocationPermissionHelper {

    /**
     * Returned to the activity's permission result callback.
     */
    private const val LOCATION_PERMISSION_REQUEST_CODE = 100

    fun isLocationPermissionGranted(context: Context?): Boolean {
        return context != null && ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun shouldShowRequestPermissionRationale(activity: Activity?): Boolean {
        // Android returns true when the user denied the permission before without choosing not to
        // be asked again.
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(
            activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    fun requestLocationPermission(activity: Activity?) {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE
            )
        }
    }
}
