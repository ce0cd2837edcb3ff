package ru.cyrodor.gasstations.new_design.features.user.services.models

/**
 * What the service web view loads: the page url, the headers sent with it, and the hosts the page
 * may navigate to inside the web view.
 */
data class UserServiceDetailsUi(
    val url: String,
    val headerParams: Map<String, String>?,
    val successUrl: String?,
    val failureUrl: String?,
    val allowedHosts: List<String>?,
)
