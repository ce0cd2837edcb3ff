/*
 * Parcelable promo summary that can travel in a Bundle; the image URL is optional.
 */
package ru.cyrodor.gasstations.new_design.features.promo.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PromoUi(
    val id: Int,
    val title: String,
    val imgUrl: String? = null,
) : Parcelable
