/*
 * A service page to open: its URL plus optional headers, result URLs and allowed hosts.
 */
package ru.cyrodor.gasstations.ui.offers.model

data class ServiceDetailsUi(
    val url: String,
    val headerParams: Map<String, String>?,
    val successUrl: String?,
    val failureUrl: String?,
    val allowedHosts: List<String>?
)
