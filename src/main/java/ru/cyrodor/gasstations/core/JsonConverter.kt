/*
 * Converts between JSON and objects with the shared Moshi instance from ApiFactory, using the raw
 * class of the reified T to pick the adapter. Any failure yields null and is logged at debug
 * level; a null input string returns null without logging.
 */
package ru.cyrodor.gasstations.core

import android.util.Log

import ru.cyrodor.gasstations.network.ApiFactory

object JsonConverter {
    inline fun <reified T : Any> tryToConvertFromJson(json: String?): T? {
        return json?.let { kotlin.runCatching { ApiFactory.moshi.adapter(T::class.java).fromJson(json) }
            .onFailure { el -> Log.println(Log.DEBUG, "tryToConvertFromJson", el.message ?: "") }
            .getOrNull()
        }
    }

    inline fun <reified T : Any> tryToConvertToJson(data: T): String? {
        return kotlin.runCatching { ApiFactory.moshi.adapter(T::class.java).toJson(data) }
            .onFailure { el -> Log.println(Log.DEBUG, "tryToConvertToJson", el.message ?: "") }
            .getOrNull()
    }
}
