/*
 * Holds the id, title and image resource shown on one service tile.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.services.models

data class ServiceUi(
    val id: Int,
    val title: String,
    val img: Int
)
