/*
 * Closed set of home-screen events, where authorization carries a screen index.
 */
package ru.cyrodor.gasstations.new_design.features.home

sealed interface HomeScreenEvent {
    data class UserAuthorized(
        val screenIndex: Int,
    ) : HomeScreenEvent
}
