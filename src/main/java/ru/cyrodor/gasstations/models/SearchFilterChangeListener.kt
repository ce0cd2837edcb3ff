/*
 * Callback that SearchFilter invokes with a snapshot copy of its ids after each change.
 */
package ru.cyrodor.gasstations.models

fun interface SearchFilterChangeListener {
    fun onSearchFilterChanged(searchFilter: SearchFilter)
}
