/*
 * Accepts a birthday given as epoch milliseconds only if it falls before the current moment and
 * its year, in the default time zone, is 1900 or later.
 */
package ru.cyrodor.gasstations.new_design.domain.user.profile

import java.util.Calendar
import java.util.Date

class ValidateUserBirthdayUseCase {

	private companion object {
		const val MINIMUM_AVAILABLE_BIRTH_YEAR = 1900
	}

	operator fun invoke(birthday: Long): Boolean {
		val today = Calendar.getInstance()
		val birthdayDate = Calendar.getInstance().apply {
			time = Date(birthday)
		}
		return birthdayDate.before(today) &&
				birthdayDate.get(Calendar.YEAR) >= MINIMUM_AVAILABLE_BIRTH_YEAR
	}

}
