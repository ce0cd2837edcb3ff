/*
 * Holds an id, title and an Int image field for one user service.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.qr.models

data class UserServiceUi(
    val id: Int,
    val title: String,
    val imgUrl: Int
)
