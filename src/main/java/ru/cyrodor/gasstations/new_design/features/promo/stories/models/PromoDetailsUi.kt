package ru.cyrodor.gasstations.new_design.features.promo.stories.models

import android.os.Parcelable
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * What the promo details screen shows; handed to it as a fragment argument.
 */
@Parcelize
data class PromoDetailsUi(
    val title: String,
    val description: String,
    val periodStart: Date?,
    val periodEnd: Date?,
    val imageUrl: String?,
) : Parcelable
