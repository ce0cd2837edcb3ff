package ru.cyrodor.gasstations.new_design.domain.user.services.model

/**
 * One header the service's web page must be loaded with.
 */
data class HeaderParam(
    val key: String,
    val value: String
)
