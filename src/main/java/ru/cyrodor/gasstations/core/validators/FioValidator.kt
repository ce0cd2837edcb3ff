/*
 * Validates a full name given as one string and splits it into parts: words are separated by runs
 * of whitespace, the first word is the last name, the second the first name and any remaining
 * words the middle name.
 */
package ru.cyrodor.gasstations.core.validators

object FioValidator {

    fun isFioValid(fio: String?): Boolean {
        if (fio == null) return false

        val splitted = splittedFio(fio)

        // должно быть введено минимум 2 слова
        if (splitted.size < 2) return false

        splitted.forEach { word ->
            if (!isWordValid(word)) return false
        }

        return true
    }

    /**
     * Извлекает имя
     */
    fun parseFirstName(fio: String) = splittedFio(fio).getOrNull(1).orEmpty()

    /**
     * Извлекает фамилию
     */
    fun parseLastName(fio: String) = splittedFio(fio).getOrNull(0).orEmpty()

    /**
     * Извлекает отчество
     */
    fun parseMiddleName(fio: String): String? {
        val splitted = splittedFio(fio)
        // For the words A B C D the middle name is "C D"; with two words or fewer it is null.
        return if (splitted.size > 2) splitted.drop(2).joinToString(" ")
        else null
    }

    private fun splittedFio(fio: String) = fio.trim().split("\\s+".toRegex())

    private fun isWordValid(text: String): Boolean {
        val validPattern = "[а-яё0-9-]+".toRegex()
        val containsLetters = "[а-яё]+".toRegex()

        // A word passes only if, lowercased, it holds just Cyrillic letters, digits and hyphens
        // with at least one letter, so "12-3" fails.
        return validPattern.matches(text.lowercase()) && containsLetters.find(text.lowercase()) != null
    }
}
