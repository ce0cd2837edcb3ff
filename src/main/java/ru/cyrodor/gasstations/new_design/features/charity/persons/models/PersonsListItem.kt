/*
 * Common shape of persons list entries: an id plus a type from ACTIVE, TITLE or ARCHIVE.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons.models

interface PersonsListItem {
    val id: Int
    val type: Type

    override fun equals(other: Any?): Boolean

    override fun hashCode(): Int

    enum class Type {
        ACTIVE, TITLE, ARCHIVE
    }
}
