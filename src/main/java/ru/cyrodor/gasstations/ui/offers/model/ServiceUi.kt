/*
 * Holds one service's display data; the subtitle and icon URL may be absent.
 */
package ru.cyrodor.gasstations.ui.offers.model

data class ServiceUi(
    val name: String,
    val title: String,
    val subtitle: String?,
    val iconUrl: String?,
)
