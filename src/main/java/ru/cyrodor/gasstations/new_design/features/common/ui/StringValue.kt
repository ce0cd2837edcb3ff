/*
 * Keeps text as data so it can be resolved later with a Context; asString turns each variant into
 * a String, and ComposableString joins its parts recursively, in order.
 */
package ru.cyrodor.gasstations.new_design.features.common.ui

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

sealed interface StringValue {
    data object Empty : StringValue

    data object Space : StringValue

    data class DynamicString(val string: String) : StringValue

    /**
     * Args are spread into getString as format arguments; as a plain class it compares by
     * identity.
     */
    class StringResource(@StringRes val resId: Int, vararg val args: Any) : StringValue

    data class PluralString(
        @PluralsRes val resId: Int,
        val quantity: Int,
    ) : StringValue

    class Runnable(val function: (Context) -> String) : StringValue

    class ComposableString(vararg val stringValues: StringValue) : StringValue

    fun asString(context: Context): String = when (this) {
        Empty -> ""
        Space -> " "
        is DynamicString -> string
        is StringResource -> context.getString(resId, *args)
        is PluralString -> context.resources.getQuantityString(resId, quantity)
        is ComposableString -> {
            // An empty ComposableString resolves to an empty string.
            val builder = StringBuilder()
            for (string in stringValues) {
                builder.append(string.asString(context))
            }
            builder.toString()
        }
        is Runnable -> function(context)
    }
}
