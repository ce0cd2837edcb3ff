/*
 * Exposes a shared stream of home-screen events for observers to collect.
 */
package ru.cyrodor.gasstations.new_design.features.home

import kotlinx.coroutines.flow.SharedFlow

interface HomeScreenCoordinator {
    val events: SharedFlow<HomeScreenEvent>
}
