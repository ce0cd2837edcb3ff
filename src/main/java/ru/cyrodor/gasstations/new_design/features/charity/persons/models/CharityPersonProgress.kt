/*
 * Groups collection progress: sums and days left as strings, an integer progress value and a
 * completion flag.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons.models

data class CharityPersonProgress(
    val collectedSum: String,
    val progress: Int,
    val requiredSum: String,
    val daysLeft: String,
    val isCollectionCompleted: Boolean
)
