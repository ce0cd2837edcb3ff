/*
 * Headless fragment base for runtime permission requests. A caller asks through
 * requestPermissions, and every outcome reaches onPermissionResult: granted, a rationale prompt,
 * denied, or permanently denied. A request whose permissions still need a rationale is stopped the
 * first time it is made; calling again with the same id then shows the system dialog. The system's
 * answer comes back through onRequestPermissionsResult.
 */
package ru.cyrodor.gasstations.permissionManager

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.permissionManager.model.PermissionResult

abstract class BasePermissionManager : Fragment() {

    /**
     * Maps a request id to true once a rationale has been reported for it, which marks the next
     * call with that id as the follow-up request.
     */
    private val rationalRequest = mutableMapOf<Int, Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the fragment and its rationale map alive across configuration changes while a
        // system dialog is open.
        retainInstance = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Empty results, as when the interaction is cancelled, count as not granted.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            onPermissionResult(PermissionResult.PermissionGranted(requestCode))
        } else {
            // Runtime permissions exist only above API 22. If any permission can still be
            // explained, the denial is reported as retryable; otherwise it is reported as
            // permanent.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                && permissions.any { shouldShowRequestPermissionRationale(it) }
            ) {
                val nonGrantedList = permissions.filterIndexed { index, permissionName ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                onPermissionResult(PermissionResult.PermissionDenied(requestCode, nonGrantedList))
            } else {
                val permanentlyDeniedList = permissions.filterIndexed { index, permissionName ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                onPermissionResult(
                    PermissionResult.PermissionDeniedPermanently(
                        requestCode,
                        permanentlyDeniedList
                    )
                )
            }
        }
    }

    /**
     * Example: CAMERA was denied once before, so the first call with id 1 returns ShowRational(1)
     * and stores the id; the next call with id 1 opens the system dialog and clears the id.
     */
    protected fun requestPermissions(requestId: Int, vararg permissions: String) {
        when (rationalRequest[requestId]) {
            null -> {
                //first request
                val deniedPermissions = permissions
                    .filter { ContextCompat.checkSelfPermission(requireActivity(), it) != PackageManager.PERMISSION_GRANTED }
                    .toTypedArray()

                // Only permissions not yet held are considered, so when all are already held it
                // reports Granted without showing a dialog.
                if (deniedPermissions.isEmpty()) {
                    onPermissionResult(PermissionResult.PermissionGranted(requestId))
                } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1
                    && deniedPermissions.any { shouldShowRequestPermissionRationale(it) }
                ) {
                    rationalRequest[requestId] = true
                    onPermissionResult(PermissionResult.ShowRational(requestId))
                } else {
                    requestPermissions(deniedPermissions, requestId)
                }
            }
            else -> {
                // The follow-up call asks for every permission passed in, not only the denied
                // ones.
                requestPermissions(permissions, requestId)
                rationalRequest.remove(requestId)
            }
        }
    }

    protected abstract fun onPermissionResult(permissionResult: PermissionResult)
}
