package ru.cyrodor.gasstations.core.validators

import java.text.ParseException
import java.util.Calendar
import java.util.Date

import ru.cyrodor.gasstations.core.UserManager

object BirthDateValidator {

    /**
     * Минимальный доступный год для выбора "дня рождения"
     */
    private const val minimumAvailableBirthYear = 1900

    /**
     * Null or unparseable text gives false, because parseBirthDate returns null in both cases.
     */
    fun isBirthDateValid(birthDateText: String?): Boolean {
        return isBirthDateValid(parseBirthDate(birthDateText))
    }

    /**
     * Если дата рождения находится в будущем времени или раньше [minimumAvailableBirthYear] года,
     * возвращает false. Иначе - true
     */
    fun isBirthDateValid(birthDate: Date?): Boolean {
        if (birthDate == null) return false

        val calendar = Calendar.getInstance()
        calendar.time = birthDate

        val now = Date()

        // The check is strict, so a date equal to the current millisecond is invalid. The year is
        // read in the device's default time zone.
        return birthDate.time < now.time && calendar.get(Calendar.YEAR) >= minimumAvailableBirthYear
    }

    /**
     * Преобразует дату из строки в Date
     */
    fun parseBirthDate(birthDate: String?): Date? {
        // A parse failure yields null instead of throwing.
        return if (birthDate == null) null
        else try {
            UserManager.userDateFormat.parse(birthDate)
        } catch (_: ParseException) {
            null
        }
    }
}
