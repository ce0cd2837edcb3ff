/*
 * Describes an error message as literal text or string resources, resolved to a String only when
 * getText is called with a Context.
 */
package ru.cyrodor.gasstations.new_design.features.common.errors

import android.content.Context
import androidx.annotation.StringRes

sealed class ErrorMessage {
    data class Text(val text: String) : ErrorMessage()
    data class Resource(@StringRes val id: Int) : ErrorMessage()
    data class ResourceWithParams(@StringRes val id: Int, val params: Array<Any>) : ErrorMessage()
    data class ResourceWithErrorMessage(@StringRes val resId: Int, val message: ErrorMessage) : ErrorMessage()

    /**
     * ResourceWithErrorMessage joins its resource text directly to the nested message's text with
     * no separator, and it recurses through any nesting.
     */
    fun getText(context: Context): String = when (this) {
        is Text -> text
        is Resource -> context.getString(id)
        is ResourceWithParams -> context.getString(id, *params)
        is ResourceWithErrorMessage -> context.getString(resId) + message.getText(context)
    }
}
