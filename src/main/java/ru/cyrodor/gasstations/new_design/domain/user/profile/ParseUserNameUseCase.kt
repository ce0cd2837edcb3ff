/*
 * Splits free text into surname, first name and an optional middle part, returning null for fewer
 * than two words or for any word that fails the character rules.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

class ParseUserNameUseCase {

	private val availableSymbolsPattern = Regex("[а-яё0-9-]+")
	private val requiredSymbolsPattern = Regex("[а-яё]+")

	operator fun invoke(name: String): FullName? {
		val splitName = name.trim().split(Regex("\\s+"))
		if (splitName.size < 2) return null
		splitName.forEach { word ->
			if (isWordValid(word).not()) return null
		}
		// The surname comes first: for "A B C D", last is A, first is B and middle is "C D".
		return FullName(
			first = splitName[1],
			last = splitName[0],
			middle = if (splitName.size > 2) {
				splitName.drop(2).joinToString(" ")
			} else {
				null
			}
		)
	}

	/**
	 * A word must consist only of Cyrillic letters, digits or hyphens, in either case, and must
	 * contain at least one letter.
	 */
	private fun isWordValid(text: String): Boolean {
		return text.lowercase().matches(availableSymbolsPattern) &&
				requiredSymbolsPattern.find(text.lowercase()) != null
	}
}
