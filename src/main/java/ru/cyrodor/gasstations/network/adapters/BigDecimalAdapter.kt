/*
 * Converts JSON numbers to BigDecimal and back; a JSON null reads as a null BigDecimal, and a null
 * BigDecimal is written as JSON null.
 */
package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

class BigDecimalAdapter : JsonAdapter<BigDecimal>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BigDecimal? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else{
            val double = reader.nextDouble()

            // The BigDecimal is built from the double's text, so a JSON 0.1 becomes BigDecimal 0.1
            // rather than the exact binary value of that double.
            double.toString().toBigDecimal()
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BigDecimal?) {
        value?.let { writer.value(it.toDouble()) } ?: writer.nullValue()
    }
}
