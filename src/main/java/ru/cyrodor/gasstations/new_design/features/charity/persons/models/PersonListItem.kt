/*
 * Describes one person in the persons list: identity, fundraising figures, story texts and photos,
 * with its list type passed in. A combined age-and-city label is derived once, at construction.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons.models

import ru.cyrodor.gasstations.new_design.features.home.old.screens.common.RemoteImage

data class PersonListItem(
    override val id: Int,
    val fullName: String,
    val age: String?,
    val city: String?,
    val requiredSum: String,
    val collectedSum: String,
    val progress: Int,
    val daysLeft: String,
    val diagnosis: String,
    val goal: String,
    val story: String,
    val mainPhoto: RemoteImage,
    val photos: List<RemoteImage>,
    val isCollectionCompleted: Boolean,
    val isActive: Boolean,
    override val type: PersonsListItem.Type
) : PersonsListItem {

    /**
     * Built when the object is created and left out of equals because it is not a constructor
     * property. Example: age "7" and city "Kazan" give "7, Kazan", city alone gives "Kazan", and
     * both null give an empty string.
     */
    val ageAndCity: String = buildString {
        if (age != null && city != null) {
            append("$age, $city")
        } else {
            if (age != null) append(age)
            if (city != null) append(city)
        }
    }
}
