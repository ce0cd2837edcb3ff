/*
 * Carries a string resource id for the archive section's header row in the list.
 */
package ru.cyrodor.gasstations.ui.charity.main.models

data class CharityMainArchiveHeader(val headerResourceId: Int): CharityMainElementModel {
    override val type: CharityMainElementType
        get() = CharityMainElementType.ARCHIVE_HEADER
}
