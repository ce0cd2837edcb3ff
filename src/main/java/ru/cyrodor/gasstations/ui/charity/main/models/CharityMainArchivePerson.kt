/*
 * Wraps a charity person as a list row that reports the archived-person element type.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

import ru.cyrodor.gasstations.models.charity.CharityPerson

data class CharityMainArchivePerson(val person: CharityPerson): CharityMainElementModel {
    override val type: CharityMainElementType
        get() = CharityMainElementType.ARCHIVE_PERSON
}
