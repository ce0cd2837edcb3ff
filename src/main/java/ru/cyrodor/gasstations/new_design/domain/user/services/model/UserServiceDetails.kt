package ru.cyrodor.gasstations.new_design.domain.user.services.model

/**
 * User services details necessary to load webview within user services.
 *
 * @property url of the service to loadUrl
 * @property headerParams if header must be passed to webview
 * @property successUrl may be null if we don't need to know about successful page presented
 * @property failureUrl may be null if we don't need to know about failure page presented
 * @property allowedHosts a white-list for hosts we allow in a deep-link routing
 */
class UserServiceDetails(
    val url: String,
    val headerParams: List<HeaderParam>?,
    val successUrl: String?,
    val failureUrl: String?,
    val allowedHosts: List<String>?
)
