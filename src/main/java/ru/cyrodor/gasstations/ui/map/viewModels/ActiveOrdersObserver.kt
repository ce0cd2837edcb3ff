package ru.cyrodor.gasstations.ui.map.viewModels

/**
 * Starts or stops observing active orders depending on whether the card is active.
 */
private class ActiveOrdersObserver(private val model: MapViewModel) {

    fun invoke(isCardActive: Boolean) {
        if (isCardActive) {
            model.startObserveActiveOrders()
        } else {
            model.stopObserveActiveOrders()
            // Clears old orders after stopping, so an inactive card shows none.
            model._activeOrders.value = listOf()
        }
    }
}
