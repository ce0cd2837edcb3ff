/*
 * A search fuel entry is either one id with its flag, or a titled group of ids.
 */
package ru.cyrodor.gasstations.ui.search.models

sealed class SearchFuelItemType {

    data class Single(
        val id: String,
        val isTaneco: Boolean
    ) : SearchFuelItemType()

    data class Group(
        val title: String,
        val ids: List<String>
    ) : SearchFuelItemType()
}
