package ru.cyrodor.gasstations.ui.map.viewModels

/**
 * Combines card state with inserting state to check is card visible.
 */
private class CardVisibilityCombiner() {

    fun invoke(cardState: Boolean, inInserting: Boolean): Boolean {
        // Inserting always hides the card, whatever the card state says.
        return !inInserting && cardState
    }
}
