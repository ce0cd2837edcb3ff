package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class CustomUnitAdapter : JsonAdapter<Unit>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Unit? {
        // Whatever the server sent in place of the Unit is read past.
        reader.skipValue()
        return Unit
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Unit?) {
        // Unit carries no data, so it is always written as JSON null.
        writer.nullValue()
    }
}
