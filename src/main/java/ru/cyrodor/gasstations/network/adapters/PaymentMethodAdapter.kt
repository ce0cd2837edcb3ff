/*
 * Maps between a JSON string and BankCardType. Reading passes the string to BankCardType.from,
 * writing emits rawValue, and null maps to null in both directions.
 */
package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import ru.cyrodor.gasstations.models.pay.BankCardType

class PaymentMethodAdapter : JsonAdapter<BankCardType>() {
    @FromJson
    override fun fromJson(reader: JsonReader): BankCardType? {
        return if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull()
        } else {
            // nextString also accepts a JSON number and returns its text, so numeric values reach
            // BankCardType.from as strings.
            reader.nextString().let { BankCardType.from(it) }
        }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: BankCardType?) {
        value?.let { writer.value(it.rawValue) } ?: writer.nullValue()
    }
}
