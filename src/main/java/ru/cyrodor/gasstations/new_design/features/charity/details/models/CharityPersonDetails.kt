/*
 * Holds one charity recipient's details as an immutable value; sums and days left stay display
 * strings while progress is an integer.
 */
package ru.cyrodor.gasstations.new_design.features.charity.details.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.RemoteImage

/**
 * Parcelize generates the Parcelable code from the constructor properties, so RemoteImage must be
 * a type it can write.
 */
@Parcelize
data class CharityPersonDetails(
    val id: Int,
    val fullName: String,
    val ageAndCity: String,
    val requiredSum: String,
    val collectedSum: String,
    val progress: Int,
    val daysLeft: String,
    val diagnosis: String,
    val goal: String,
    val story: String,
    val mainPhoto: RemoteImage,
    val photos: List<RemoteImage>,
    val isCollectionCompleted: Boolean,
    val isActive: Boolean
) : Parcelable
