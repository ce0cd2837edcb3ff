/*
 * Masks the values of token fields in text; if replacement throws, the error is logged and the
 * text is returned unchanged.
 */
package ru.cyrodor.gasstations.core.helpers

import android.util.Log
import ru.cyrodor.gasstations.extensions.suffix

object TokenMasker {
    const val tokenSuffixLength: Int = 6

    private val tokenRegex: Regex = "token\"[ \n]*:[ \n]*\".*?\"".toRegex()

    fun replaceTokens(text: String): String {
        var resultString = text
        try {
            // Each match keeps only suffix(tokenSuffixLength) of itself minus the closing quote,
            // prefixed with <...>.
            resultString = tokenRegex.replace(text) { matchResult ->
                "token\":\"<...>${matchResult.value.dropLast(1).suffix(tokenSuffixLength)}\""
            }
        } catch (e: Throwable) {
            Log.println(Log.DEBUG, javaClass.name, "Error generating regex: $e")
        }

        return resultString
    }
}
