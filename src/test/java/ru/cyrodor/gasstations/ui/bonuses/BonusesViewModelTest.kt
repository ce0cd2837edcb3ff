/*
 * Checks that BonusesViewModel reports an error when asked to block a card before any card has
 * loaded. Every state the view model emits is recorded, and the test compares the last one's
 * message and the whole sequence of state types.
 */
package ru.cyrodor.gasstations.ui.bonuses

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.dataStates.SendDataState
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.bonuses.viewModels.BonusesViewModel

/** Blocking before the card has loaded fails with its message and asks nothing of the server. */
@RunWith(RobolectricTestRunner::class)
class BonusesViewModelTest {

    @Test
    fun blockingWithoutACardFails() {
        val vm = BonusesViewModel()
        val states = mutableListOf<SendDataState>()
        // observeForever needs no lifecycle owner and records every emitted state, including one
        // present when observing starts.
        vm.blockCardState.observeForever { states += it }
        vm.changeBlockCardState(true)
        // The error may arrive asynchronously, so the test waits until it is the last recorded
        // state.
        awaitMain { states.last() is SendDataState.Error }
        val error = states.last() as SendDataState.Error
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.bonuses_details_block_error), error.error.message)
        // Exactly one Data state followed by one Error state must have been emitted, with nothing
        // in between.
        assertEquals(listOf(SendDataState.Data::class, SendDataState.Error::class), states.map { it::class })
    }
}
