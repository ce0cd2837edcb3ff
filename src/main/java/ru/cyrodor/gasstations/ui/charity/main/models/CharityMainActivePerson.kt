/*
 * Wraps a charity person as a list row that reports the active-person element type.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

import ru.cyrodor.gasstations.models.charity.CharityPerson

data class CharityMainActivePerson(val person: CharityPerson): CharityMainElementModel {
    override val type: CharityMainElementType
        get() = CharityMainElementType.ACTIVE_PERSON
}
