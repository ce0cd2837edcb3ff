/*
 * Pairs a numeric topic id with its display title.
 */
package ru.cyrodor.gasstations.new_design.features.appeals.create.models

class AppealTopicUi(
    val id: Int,
    val title: String,
)
