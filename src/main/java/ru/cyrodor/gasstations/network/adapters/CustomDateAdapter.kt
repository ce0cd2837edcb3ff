/*
 * Converts numeric timestamps in JSON to Date and back through DateHelper; a JSON null reads as a
 * null Date, and a null Date is written as JSON null.
 */
package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.util.Date
import ru.cyrodor.gasstations.core.helpers.DateHelper

class CustomDateAdapter : JsonAdapter<Date>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            // The timestamp is read as a double, so a fractional value reaches
            // DateHelper.dateFromTimeStamp without being rounded first.
            reader.nextDouble()
                .let { DateHelper.dateFromTimeStamp(it) }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        value
            ?.let { writer.value(DateHelper.timeStampFromDate(it)) }
            ?: writer.nullValue()
    }
}
