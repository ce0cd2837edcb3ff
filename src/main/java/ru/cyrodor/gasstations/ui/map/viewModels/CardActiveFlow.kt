/*
 * Turns a stream of nullable cards into a stream of booleans that is true only for a non-null card
 * whose isActive() is true.
 */
package ru.cyrodor.gasstations.ui.map.viewModels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.cyrodor.gasstations.models.card.Card

private class CardActiveFlow(private val source: Flow<Card?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(CardActiveFlowCollector(collector))
    }
}
