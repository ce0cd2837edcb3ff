/*
 * Holds an optional request code and the callback that receives the typed PermissionResult.
 */
package ru.cyrodor.gasstations.permissionManager.model

class PermissionRequest(var requestCode: Int? = null, var resultCallback: ((PermissionResult) -> Unit)? = null)
