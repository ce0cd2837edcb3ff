package ru.cyrodor.gasstations.permissionManager.model

/**
 * Typed response for permission request which should be handled on [PermissionRequest.resultCallback].
 *
 * @property [requestCode] Identifier which corresponds to the identifier from request
 */
sealed class PermissionResult(val requestCode: Int) {
	/**
	 * Successful result.
	 * @property requestCode Identifier which corresponds to the identifier from request
	 */
	class PermissionGranted(requestCode: Int) : PermissionResult(requestCode)

	/**
	 * Denied, but could be re-ask. You could retry permission request after receiving this response.
	 * @property requestCode Identifier which corresponds to the identifier from request
	 * @property deniedPermissions List of denied permissions
	 */
	class PermissionDenied(requestCode: Int, val deniedPermissions: List<String>) : PermissionResult(requestCode)


	/**
	 * Denied, rationale should be shown.
	 * @property requestCode Identifier which corresponds to the identifier from request
	 */
	class ShowRational(requestCode: Int) : PermissionResult(requestCode)

	/**
	 * Denied permanently.
	 * @property requestCode Identifier which corresponds to the identifier from request
	 * @property permanentlyDeniedPermissions List of permanently denied permissions
	 */
	class PermissionDeniedPermanently(
		requestCode: Int,
		val permanentlyDeniedPermissions: List<String>
	) :
		PermissionResult(requestCode)

}
