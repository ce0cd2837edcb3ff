/*
 * Builds the user-facing text for a permission request and decides, from the request results,
 * whether the user has to be sent to system settings. Both methods take arrays of Android
 * permission names as passed to and returned from a runtime permission request.
 */
package ru.cyrodor.gasstations.core

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import ru.cyrodor.gasstations.R

object PermissionHelper {

    /**
     * Unrecognised permissions are only logged to stdout and add no text; both location
     * permissions share one label.
     */
    fun getPermissionsString(context: Context, permissions: Array<String>): String {
        val permissionStringList = ArrayList<String>()
        permissions.forEach {
            when (it) {
                Manifest.permission.CALL_PHONE -> { permissionStringList.add(context.resources.getString(R.string.permission_call_phone)) }
                Manifest.permission.ACCESS_COARSE_LOCATION -> { permissionStringList.add(context.resources.getString(R.string.permission_location)) }
                Manifest.permission.ACCESS_FINE_LOCATION -> { permissionStringList.add(context.resources.getString(R.string.permission_location)) }
                Manifest.permission.CAMERA -> { permissionStringList.add(context.resources.getString(R.string.permission_camera)) }
                Manifest.permission.READ_EXTERNAL_STORAGE -> { permissionStringList.add(context.resources.getString(R.string.permission_external_storage)) }
                else -> println("Manifest permission not implemented: $it")
            }
        }
        // The collected labels, joined with commas, fill the placeholder of the request template.
        return context.resources.getString(R.string.common_permission_request, permissionStringList.joinToString(", "))
    }

    /**
     * Stops at the first denied permission whose rationale should not be shown, which Android
     * reports once the user has chosen not to be asked again; permissions and grantResults are
     * matched by index.
     */
    fun needToShowSettingsAlert(activity: Activity, permissions: Array<String>, grantResults: IntArray): Boolean {
        var showAlert = false
        grantResults.forEachIndexed { index, grantResult ->
            if (grantResult == PackageManager.PERMISSION_DENIED &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permissions[index]
                )
            ) {
                showAlert = true
                return showAlert
            }
        }
        return showAlert
    }
}
