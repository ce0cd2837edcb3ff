/*
 * An appeal topic, given as an Int id and a title.
 */
package ru.cyrodor.gasstations.new_design.domain.user.appeals.models

class AppealTopic(
    val id: Int,
    val title: String,
)
