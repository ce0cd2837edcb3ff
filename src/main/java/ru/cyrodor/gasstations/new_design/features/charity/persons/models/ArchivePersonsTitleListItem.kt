/*
 * List entry of TITLE type whose default id is the constant below, so instances built with
 * defaults compare equal as data classes.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons.models

data class ArchivePersonsTitleListItem(
    override val id: Int = ID,
    override val type: PersonsListItem.Type = PersonsListItem.Type.TITLE
) : PersonsListItem {
    companion object {
        const val ID = -1
    }
}
