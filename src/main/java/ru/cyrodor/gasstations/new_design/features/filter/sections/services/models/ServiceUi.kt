/*
 * Holds one service row's id, title and selection flag.
 */
package ru.cyrodor.gasstations.new_design.features.filter.sections.services.models

data class ServiceUi(
    val id: String,
    val title: String,
    val isSelected: Boolean,
)
