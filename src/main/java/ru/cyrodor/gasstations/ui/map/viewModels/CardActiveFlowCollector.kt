/*
 * Adapts a card stream into a boolean stream by forwarding each received card's active state to
 * the wrapped collector.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.gasstations.models.card.Card

internal class CardActiveFlowCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null card becomes false downstream, while a value that is not a card makes this cast
        // throw.
        val typedValue = value as Card?
        val isActive = typedValue?.isActive() == true
        collector.emit(isActive)
    }
}
