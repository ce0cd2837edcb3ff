/*
 * Lists the states a list screen can report, such as loading, data, empty or error.
 */
package ru.cyrodor.gasstations.ui.common

enum class RecyclerViewState {
    UNKNOWN,
    INITIAL,
    LOADING,
    DATA,
    NO_DATA,
    ERROR,
}
