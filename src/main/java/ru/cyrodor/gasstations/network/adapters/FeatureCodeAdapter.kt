/*
 * Maps feature code strings to FeatureType.Code by matching each entry's title; null stays null.
 */
package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import ru.cyrodor.gasstations.models.gasStation.feature.FeatureType

class FeatureCodeAdapter {
    @FromJson
    fun fromJson(code: String?): FeatureType.Code? = code?.let {
        // Any title that matches no entry becomes UNKNOWN, so writing it back emits UNKNOWN's
        // title instead of the string that was received.
        FeatureType.Code.entries.find {c -> c.title == it  } ?: FeatureType.Code.UNKNOWN
    }

    @ToJson
    fun toJson(code: FeatureType.Code?) = code?.title
}
