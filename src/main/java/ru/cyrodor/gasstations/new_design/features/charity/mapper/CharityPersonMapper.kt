/*
 * Turns a domain CharityPerson into a PersonListItem ready for display, using the list type passed
 * as the parameter to set both the item type and its active flag. Money amounts are formatted as
 * rubles through the application context, and dates become localized plural strings. The age
 * helpers fall back from years to months to a fixed text, and the days-left helper counts whole
 * days until the end date. Photo URLs become RemoteImage values with placeholders, and an empty
 * gallery is padded with one stub entry.
 */
package ru.cyrodor.gasstations.new_design.features.charity.mapper

import android.content.Context
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.user.charity.models.CharityPerson
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonListItem
import ru.cyrodor.gasstations.new_design.features.charity.persons.models.PersonsListItem
import ru.cyrodor.gasstations.new_design.features.common.mappers.ParametrizedDataMapper
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.RemoteImage
import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.extensions.formatted
import java.util.Calendar
import java.util.Date
import kotlin.math.max

class CharityPersonMapper(
    private val appContext: Context,
) : ParametrizedDataMapper<CharityPerson, PersonListItem, PersonsListItem.Type> {
    override fun map(
        person: CharityPerson,
        param: PersonsListItem.Type,
    ): PersonListItem {
        val currency = Currency.RUB
        return PersonListItem(
            id = person.id,
            fullName = "${person.firstName} ${person.lastName.orEmpty()}".trim(),
            age = person.birthday?.let { birthday -> getAgeFormatted(birthday) },
            city = person.city,
            requiredSum = currency.formatted(appContext, person.requiredAmount),
            collectedSum = currency.formatted(appContext, person.collectedAmount),
            progress = (person.collectedAmount / person.requiredAmount * 100).toInt(),
            daysLeft = person.endDate?.let { date -> getDisplayableDaysLeft(date) }.orEmpty(),
            diagnosis = person.diagnosis,
            goal = person.goal,
            story = person.story,
            mainPhoto = mapMainPhoto(person.firstPhotoUrl),
            photos = mapPhotoList(person.photos),
            isCollectionCompleted = person.isRequiredAmountCollected,
            isActive = param == PersonsListItem.Type.ACTIVE,
            type = param,
        )
    }

    /**
     * Shows whole years when at least one has passed, otherwise whole months, otherwise the fixed
     * less-than-a-month text. For example, a child born five months ago gives 0 years, then 5
     * months, which picks the month plural.
     */
    private fun getAgeFormatted(birthDate: Date): String {
        val yearsCount = getAgeInYears(birthDate)
        return if (yearsCount > 0) {
            appContext.resources.getQuantityString(
                R.plurals.common_year_plurals,
                yearsCount,
                yearsCount,
            )
        } else {
            val monthsCount = getAgeInMonths(birthDate)
            if (monthsCount > 0) {
                appContext.resources.getQuantityString(
                    R.plurals.common_month_plurals,
                    monthsCount,
                    monthsCount,
                )
            } else {
                appContext.resources.getString(R.string.charity_person_age_less_month)
            }
        }
    }

    private fun getAgeInYears(birthDate: Date): Int {
        val birth = Calendar.getInstance().also { it.time = birthDate }
        val today = Calendar.getInstance()
        // The raw year difference is one too high while this year's birthday has not yet come. For
        // a birth in month 9 on day 15 and today in month 9 on day 10, the months match and 10 <
        // 15, so one year is taken off.
        var years = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) ||
            (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH) &&
                today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))
        ) {
            years--
        }
        return years
    }

    private fun getAgeInMonths(birthDate: Date): Int {
        val birth = Calendar.getInstance().also { it.time = birthDate }
        val today = Calendar.getInstance()
        // Counts the years between the two dates as 12 months each and adds the month difference.
        // A birth in month 11 of last year, checked in month 2, gives 12 + 2 - 11 = 3, which drops
        // to 2 if today's day of the month is before the birth day.
        var months = (today.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 +
            today.get(Calendar.MONTH) - birth.get(Calendar.MONTH)
        if (today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            months--
        }
        return months
    }

    private fun getDisplayableDaysLeft(endDate: Date): String {
        val daysCount = daysCountForEndDate(endDate)
        return appContext.resources.getQuantityString(
            R.plurals.common_days_plurals,
            daysCount,
            daysCount,
        )
    }

    private fun daysCountForEndDate(endDate: Date): Int {
        val today =
            Calendar
                .getInstance()
                .run {
                    set(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
                    time
                }
        // The millisecond gap is divided down to days and cut to a whole number, so 36 hours left
        // counts as 1. An end date already in the past would give a negative number, which max
        // turns into 0.
        val diff = endDate.time - today.time
        return max((diff / 1000 / 60 / 60 / 24).toInt(), 0)
    }

    /**
     * The placeholder is shown when the first photo URL is null.
     */
    private fun mapMainPhoto(firstPhotoUrl: String?): RemoteImage =
        RemoteImage(
            path = firstPhotoUrl,
            placeholder = R.drawable.charity_person_default,
        )

    private fun mapPhotoList(photos: List<String>): List<RemoteImage> =
        photos.ifEmpty { listOf<String?>(null) }.map { url ->
            RemoteImage(
                path = url,
                placeholder = R.drawable.charity_person_image_stub,
            )
        }
}
