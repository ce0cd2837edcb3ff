/*
 * Tests the bonus spending view model against a repository proxy whose bonus flow emits one
 * success of 152.7. Side effects are collected into a list by a coroutine on
 * Dispatchers.Main.immediate that starts when the test object is built and is cancelled after the
 * test. The test checks that "use all" fills the field, that typed and blank input lead to
 * transmit and reset effects, and that an invalid amount, once an error text is set, only sets an
 * error in state.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses

import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.BonusCardRepository
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetObservableBonusesUseCase
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorDecoderNew
import ru.cyrodor.gasstations.new_design.features.common.errors.ErrorMessage
import ru.cyrodor.gasstations.new_design.features.bonuses.spend.BonusSpendingViewModel
import ru.cyrodor.gasstations.new_design.features.bonuses.spend.Contract

/**
 * The bonus input sheet's rules for "use all", a typed amount, a blank field and a missing
 * amount when an error text is set.
 */
@RunWith(RobolectricTestRunner::class)
class BonusSpendingViewModelTest {

    /** The card holds 152.7 bonuses. */
    private val repository = Proxy.newProxyInstance(
        BonusCardRepository::class.java.classLoader,
        arrayOf(BonusCardRepository::class.java)
    ) { _, method, _ ->
        if (method.name == "getObservableBonuses") flowOf(Outcome.Success(152.7))
        else throw UnsupportedOperationException(method.name)
    } as BonusCardRepository

    /**
     * Turns an error into its toString text.
     */
    private val errorDecoder = object : ErrorDecoderNew {
        override fun getMessage(throwable: Throwable) = ErrorMessage.Text(throwable.toString())
    }

    private val viewModel = BonusSpendingViewModel.Factory(GetObservableBonusesUseCase(repository), errorDecoder)
        .create(BonusSpendingViewModel::class.java)
    /**
     * Effects in the order they were emitted.
     */
    private val effects = mutableListOf<Contract.Effect>()
    private val scope = CoroutineScope(Dispatchers.Main.immediate).apply {
        // Collection starts before any event, so no effect is missed.
        launch { viewModel.sideEffect.collect { effects += it } }
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun enteredBonusesAreTrimmedResetOrRejected() {
        // The total appears only after the flow has delivered 152.7.
        awaitMain { viewModel.currentState.totalBonuses > 0 }
        viewModel.handleEvent(Contract.Event.UseAllBonusesClick)
        // 152.7 is shown as "152": the fraction is dropped, not rounded up.
        assertEquals("152", viewModel.currentState.usedBonuses)

        // " 15 " is trimmed to 15 and sent as TransmitBonuses(15).
        viewModel.handleEvent(Contract.Event.ConfirmEnteredBonusesClick(" 15 "))
        // A blank entry yields ResetBonuses rather than an amount.
        viewModel.handleEvent(Contract.Event.ConfirmEnteredBonusesClick(""))
        // The effects arrive on the main thread, so this waits until both are in the list.
        awaitMain { effects.size == 2 }
        assertEquals(listOf(Contract.Effect.TransmitBonuses(15), Contract.Effect.ResetBonuses), effects)

        // An error text must be set before an amount of "0" produces the error.
        viewModel.setErrorTextRes(android.R.string.untitled)
        // "0" is not accepted as an amount.
        viewModel.handleEvent(Contract.Event.ConfirmEnteredBonusesClick("0"))
        awaitMain { viewModel.currentState.bonusesNotEnteredError != null }
        assertTrue(viewModel.currentState.bonusesNotEnteredError != null)
        // The rejected entry added no effect; the list still holds only the two earlier ones.
        assertEquals(2, effects.size)
    }
}
