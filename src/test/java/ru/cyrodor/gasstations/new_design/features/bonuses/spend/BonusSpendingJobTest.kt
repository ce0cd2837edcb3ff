package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.database.UserDatabase
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.card.BonusCardRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.user.loyalty.card.interactors.bonuses.GetObservableBonusesUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J21: the shared bonus input sheet, BonusSpendingViewModel wired as BonusSpendingFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class BonusSpendingJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    private fun viewModel(): BonusSpendingViewModel {
        logIn(server)
        val vm = BonusSpendingViewModel.Factory(
            getObservableBonuses = GetObservableBonusesUseCase(BonusCardRepositoryImpl(UserDatabase.getInstance().cardLevelInfoDao())),
            errorDecoder = ErrorDecoder,
        ).create(BonusSpendingViewModel::class.java)
        awaitMain { vm.currentState.totalBonuses > 0 }
        return vm
    }

    @Test
    fun allTheCardsBonusesAreOfferedAndTheEnteredOnesHandedOn() {
        val vm = viewModel()
        assertEquals(1250.0, vm.currentState.totalBonuses, 0.0)
        vm.handleEvent(Contract.Event.UseAllBonusesClick)
        assertEquals("1250", vm.currentState.usedBonuses)
        vm.handleEvent(Contract.Event.ConfirmEnteredBonusesClick(" 300 "))
        var effect: Contract.Effect? = null
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect != null }
        assertEquals(Contract.Effect.TransmitBonuses(300), effect)
    }

    @Test
    fun zeroIsRefusedWhenTheSheetAsksForBonusesAndResetsOtherwise() {
        val vm = viewModel()
        vm.handleEvent(Contract.Event.ConfirmEnteredBonusesClick(""))
        var effect: Contract.Effect? = null
        awaitMain { effect = vm._sideEffect.tryReceive().getOrNull(); effect != null }
        assertEquals(Contract.Effect.ResetBonuses, effect)

        vm.setErrorTextRes(R.string.charity_bonuses_not_entered_error)
        vm.handleEvent(Contract.Event.ConfirmEnteredBonusesClick("0"))
        assertNotNull(vm.currentState.bonusesNotEnteredError)
        awaitMain { true }
        assertEquals(null, vm._sideEffect.tryReceive().getOrNull())
    }
}
