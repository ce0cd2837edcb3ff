/*
 * Parcelable description of an object a request can refer to; @Parcelize generates the parcel
 * code.
 */
package ru.cyrodor.gasstations.models.request

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RequestObject(
    val id: String,
    val type: RequestObjectType,
    val title: String,
    val address: String,
    val photoUrl: String?
): Parcelable
