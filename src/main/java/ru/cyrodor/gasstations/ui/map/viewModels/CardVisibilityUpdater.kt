/*
 * Pushes a computed card-visibility flag into the map view model's state.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

private class CardVisibilityUpdater(private val model: MapViewModel) {

    fun invoke(isCardVisible: Boolean) {
        model._isCardVisible.value = isCardVisible
    }
}
