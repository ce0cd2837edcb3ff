/*
 * Moshi-generated model for one service entry that maps snake_case JSON keys to properties;
 * serviceName and title are required, while subtitle, iconImage and ordinal may be null.
 */
package ru.cyrodor.gasstations.domain.offer.service.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Service(
        @Json(name = "service_name")
        val serviceName: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "subtitle")
        val subtitle: String?,
        @Json(name = "icon_image")
        val iconImage: String?,
        @Json(name = "ordinal")
        val ordinal: Int?
)
