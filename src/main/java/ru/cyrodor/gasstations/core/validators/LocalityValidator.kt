/*
 * Accepts a locality name when every whitespace-separated word, lowercased, holds only Cyrillic
 * letters, digits or hyphens and at least one letter; null, empty and blank text fail.
 */
package ru.cyrodor.gasstations.core.validators

object LocalityValidator {
    fun isValid(locality: String?): Boolean =
        if (locality == null) false else splitted(locality).all { word -> isWordValid(word = word) }

    private fun splitted(text: String): List<String> = text.trim().split("\\s+".toRegex())

    private fun isWordValid(word: String): Boolean {
        val validPattern = "[а-яё0-9-]+".toRegex()
        val containsLetters = "[а-яё]+".toRegex()

        return validPattern.matches(word.lowercase()) && containsLetters.find(word.lowercase()) != null
    }
}
