/*
 * Reports whether the device's GPS provider is on and whether the app holds fine location
 * permission.
 */
package ru.cyrodor.gasstations.new_design.data.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager

import androidx.core.content.ContextCompat

import ru.cyrodor.gasstations.new_design.domain.location.GeoServicesStateChecker

class AndroidGeoServicesStateChecker(
    private val context: Context,
) : GeoServicesStateChecker {

    override fun isEnabled(): Boolean {
        // A missing location service counts as disabled instead of throwing.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // Only GPS is checked, so network-only location still returns false.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * A coarse-only location grant returns false.
     */
    override fun isPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ) == PackageManager.PERMISSION_GRANTED
}
