package ru.cyrodor.gasstations.network.adapters

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Token.NUMBER
import com.squareup.moshi.JsonReader.Token.STRING
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * [AsStringAdapterFactory] необходим для корректного
 * преобразования json ответа, в случае, если
 * одни и те же данные, на одном запросе Api
 * возвращает в виде числа, а на другом в виде строки
 *
 * [AsStringAdapterFactory] работает только со строками
 * и списками строк. В случае, если поступают данные
 * в виде числа (double), то [AsStringAdapterFactory]
 * возвращает число в формате строки
 *
 * [AsStringAdapterFactory] используется вместе с [AsString].
 * [AsString] указывает какие поля требуется преобразовать
 * [AsStringAdapterFactory]
 *
 * Используется следующим образом:
 *
 * ```kotlin
 * class User(
 *     // some other properties
 *     @AsString val rate: String?
 * )
 * ```
 *
 * В [Moshi] это необходимо добавить следующим образом:
 * ```kotlin
 * Moshi.Builder()
 *     .add(AsStringAdapterFactory())
 *     .build()
 * ```
 *
 * @see AsString
 */
internal class AsStringAdapterFactory : JsonAdapter.Factory {

    /**
     * Accepts both string and number tokens; nextString returns a number's JSON text, so 0.04
     * becomes "0.04". Any other token, including null, throws here, so null is left to nullSafe.
     */
    private class StringAdapter : JsonAdapter<String>() {
        override fun fromJson(reader: JsonReader): String? {
            return when (val token = reader.peek()) {
                STRING, NUMBER -> reader.nextString()
                else -> throw JsonDataException("Excepted NUMBER or STRING but was $token.")
            }
        }

        override fun toJson(writer: JsonWriter, value: String?) {
            writer.value(value)
        }

    }

    private class ListAdapter(
        private val elementAdapter: JsonAdapter<String>
    ) : JsonAdapter<List<String>>() {

        override fun fromJson(reader: JsonReader): List<String> {
            val result = mutableListOf<String>()

            reader.beginArray()
            while (reader.hasNext()) {
                // Null elements decode to null through the nullSafe element adapter and are
                // dropped, so ["a", null, 5] becomes ["a", "5"].
                elementAdapter.fromJson(reader)?.let(result::add)
            }
            reader.endArray()

            return result
        }

        override fun toJson(writer: JsonWriter, value: List<String>?) {
            writer.beginArray()
            value?.forEach { elementAdapter.toJson(writer, it) }
            writer.endArray()

        }
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Without @AsString, returning null lets Moshi pick another adapter, so unannotated fields
        // keep their normal strict parsing.
        if (annotations.none { it is AsString }) return null
        val rawType = Types.getRawType(type)

        // Only String and List of String are handled; any other annotated type returns null and
        // falls through.
        if (rawType == String::class.java) {
            return StringAdapter().nullSafe()
        } else if (rawType == List::class.java && Types.collectionElementType(type, List::class.java) == String::class.java) {
            val adapter: JsonAdapter<String> = StringAdapter().nullSafe()
            return ListAdapter(adapter).nullSafe()

        }

        return null
    }
}
