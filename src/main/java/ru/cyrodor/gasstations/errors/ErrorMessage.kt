/*
 * Message shown for an error, either literal text or a string resource, turned into a String only
 * when a Context is supplied.
 */
package ru.cyrodor.gasstations.errors

import android.content.Context
import androidx.annotation.StringRes

sealed class ErrorMessage {
    data class Text(val text: String?) : ErrorMessage()
    data class Resource(@StringRes val id: Int) : ErrorMessage()
    data class ResourceWithParams(@StringRes val id: Int, val params: Array<Any>)
        : ErrorMessage()

    fun getText(context: Context?): String? = when (this) {
        is Text -> text
        is Resource -> context?.resources?.getString(id)
        is ResourceWithParams -> {
            // The spread params fill the resource's format arguments, and a null context yields
            // null.
            context?.resources?.getString(id, *params)
        }
    }
}
