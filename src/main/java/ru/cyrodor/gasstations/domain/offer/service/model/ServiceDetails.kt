/*
 * Moshi-generated model for one service's details: a required url, plus optional header params,
 * success and failure URLs and a list of allowed hosts, each of which may be null.
 */
package ru.cyrodor.gasstations.domain.offer.service.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.cyrodor.gasstations.new_design.domain.user.services.model.HeaderParam

@JsonClass(generateAdapter = true)
data class ServiceDetails(
        val url: String,
        @Json(name = "header_params")
        val headerParams: List<HeaderParam>?,
        @Json(name = "success_url")
        val successUrl: String?,
        @Json(name = "failure_url")
        val failureUrl: String?,
        @Json(name = "allowed_hosts")
        val allowedHosts: List<String>?
)
