/*
 * Closed, parcelable set of filter choices keyed by string ids, so they can travel in Android
 * bundles; only fuel choices carry an electric flag.
 */
package ru.cyrodor.gasstations.new_design.features.filter.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface FilterOption3 : Parcelable {
    val id: String
    val title: String

    @Parcelize
    data class Service(
        override val id: String,
        override val title: String
    ) : FilterOption3

    @Parcelize
    data class Fuel(
        override val id: String,
        override val title: String,
        val isElectro: Boolean
    ) : FilterOption3
}
