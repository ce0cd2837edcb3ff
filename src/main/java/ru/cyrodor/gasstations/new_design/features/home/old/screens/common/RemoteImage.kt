/*
 * Parcelable image reference holding a nullable path and a placeholder int.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemoteImage(val path: String?, val placeholder: Int) : Parcelable
