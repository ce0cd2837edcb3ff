/*
 * Holds a fixed name and code alongside a year that callers can reassign.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.models

data class Build(
    val name: String,
    val code: Int,
    var year: Int
)
