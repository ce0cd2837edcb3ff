/*
 * Kotlin DSL entry points that let an activity or a fragment start a permission request. The block
 * fills a PermissionRequest, whose code and callback are then passed with the permissions to
 * PermissionManager.
 */
package ru.cyrodor.gasstations.permissionManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import ru.cyrodor.gasstations.permissionManager.model.PermissionRequest

inline fun AppCompatActivity.requestPermissions(
    permissions: Array<String>,
    requestBlock: PermissionRequest.() -> Unit
) {
    val permissionRequest = PermissionRequest()
    requestBlock.invoke(permissionRequest)
    // Both the request code and the result callback must be set in the block; otherwise this
    // throws IllegalArgumentException before anything is requested.
    val requestCode = permissionRequest.requestCode ?: throw IllegalArgumentException("No request code specified.")
    val resultCallback = permissionRequest.resultCallback ?: throw IllegalArgumentException("No result callback found.")
    PermissionManager._requestPermissions(this, requestCode, resultCallback, *permissions)
}

inline fun Fragment.requestPermissions(
    permissions: Array<String>,
    requestBlock: PermissionRequest.() -> Unit
) {
    val permissionRequest = PermissionRequest()
    requestBlock.invoke(permissionRequest)
    // Fragment version with the same rules as the activity one: it fails before the request if the
    // block left the code or the callback unset.
    val requestCode = permissionRequest.requestCode
        ?: throw IllegalArgumentException("No request code specified.")
    val resultCallback = permissionRequest.resultCallback
        ?: throw IllegalArgumentException("No result callback found.")
    PermissionManager._requestPermissions(
        this,
        requestCode,
        resultCallback,
        *permissions
    )
}
