/*
 * Checks FioValidator's validity rule and its three parsers on Cyrillic full names.
 */
package ru.cyrodor.gasstations.core.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The full-name rule that registration and the profile screens rest on. */
class FioValidatorTest {

    @Test
    fun acceptsTwoOrMoreCyrillicWordsAndSplitsThem() {
        // Extra leading, trailing and repeated spaces are ignored; the words are read as last,
        // first and middle name, and a hyphenated word stays whole.
        val fio = "  Иванов   Иван Иванович-Оглы "
        assertTrue(FioValidator.isFioValid(fio))
        assertEquals("Иванов", FioValidator.parseLastName(fio))
        assertEquals("Иван", FioValidator.parseFirstName(fio))
        assertEquals("Иванович-Оглы", FioValidator.parseMiddleName(fio))
        assertNull(FioValidator.parseMiddleName("Иванов Иван"))
    }

    @Test
    fun rejectsOneWordLatinLettersAndWordsWithoutLetters() {
        assertFalse(FioValidator.isFioValid(null))
        assertFalse(FioValidator.isFioValid("Иванов"))
        assertFalse(FioValidator.isFioValid("Ivanov Ivan"))
        // Every word needs letters: digits alone or a lone hyphen fail.
        assertFalse(FioValidator.isFioValid("Иванов 12"))
        assertFalse(FioValidator.isFioValid("Иванов -"))
    }
}
