/*
 * Parcelable set of integer text values, optional secondary text and optional used-bonus amount,
 * passed as a cancellation navigation argument.
 */
package ru.cyrodor.gasstations.new_design.features.cancellation.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CancellationTexts(
    val title: Int,
    val primaryText: Int,
    val secondaryText: Int? = null,
    val cancelButtonText: Int,
    val usedBonuses: Double? = null,
) : Parcelable {

}
