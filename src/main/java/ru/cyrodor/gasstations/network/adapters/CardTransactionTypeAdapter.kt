/*
 * Maps between a JSON string and CardTransactionType. Reading passes the string to
 * CardTransactionType.from, writing emits rawValue, and null maps to null in both directions.
 */
package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import ru.cyrodor.gasstations.models.card.CardTransactionType

class CardTransactionTypeAdapter : JsonAdapter<CardTransactionType>() {
    @FromJson
    override fun fromJson(reader: JsonReader): CardTransactionType? {
        // A NULL token has to be consumed with nextNull, because nextString on it would throw.
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else{
            reader.nextString().let { CardTransactionType.from(it) }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: CardTransactionType?) {
        value?.let { writer.value(it.rawValue) } ?: writer.nullValue()
    }
}
