/*
 * Holds one charity recipient's profile and fundraising figures, plus derived values for the cover
 * photo and whether the goal is met.
 */
package ru.cyrodor.gasstations.new_design.domain.user.charity.models

import java.util.Date

data class CharityPerson(
    val id: Int,
    val startDate: Date,
    val endDate: Date?,
    val firstName: String,
    val lastName: String?,
    val middleName: String?,
    val birthday: Date?,
    val city: String?,
    val collectedAmount: Double,
    val requiredAmount: Double,
    val diagnosis: String,
    val goal: String,
    val story: String,
    val photos: List<String>,
    val status: Status
) {
    enum class Status { ACTIVE, ARCHIVE }

    /**
     * Null when photos is empty.
     */
    val firstPhotoUrl: String? get() = photos.firstOrNull()

    /**
     * Reaching the target counts as met, e.g. 500.0 of 500.0; a requiredAmount of 0.0 is met by
     * any non-negative collection.
     */
    val isRequiredAmountCollected: Boolean
        get() = collectedAmount >= requiredAmount
}
