package ru.cyrodor.gasstations.new_design.features.charity

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.charity.CharityRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.DonateUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.charity.donate.CharityDonateHomeViewModel
import ru.cyrodor.gasstations.new_design.features.charity.donate.Contract
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J20: donate bonuses to a person through the donate sheet's ViewModel, wired as CharityDonateHomeFragment wires it. */
@RunWith(RobolectricTestRunner::class)
class CharityDonateJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    private val repository = CharityRepositoryImpl(ApiFactory.charityService)
    private val vm = CharityDonateHomeViewModel.Factory(DonateUseCase(repository), ErrorDecoder)
        .create(CharityDonateHomeViewModel::class.java)

    @After
    fun logOut() = dropSession()

    private fun collected(personId: Int) = runBlocking {
        (repository.getActivePersons() as Outcome.Success).value.first { it.id == personId }.collectedAmount
    }

    private fun effects(): List<Contract.Effect> = generateSequence { vm._sideEffect.tryReceive().getOrNull() }.toList()

    @Test
    fun donationReachesThePersonAndOpensTheSuccessStep() {
        logIn(server)
        val before = collected(1)
        vm.donateBonuses(100, 1)
        val seen = mutableListOf<Contract.Effect>()
        awaitMain { seen += effects(); Contract.Effect.DonateComplete in seen }
        assertEquals(listOf(Contract.Effect.NavigateToSuccess(100), Contract.Effect.DonateComplete), seen)
        assertEquals(before + 100, collected(1), 0.001)
        assertEquals(false, vm.currentState.isLoading)
    }

    @Test
    fun donationAboveTheBalanceShowsTheServersError() {
        logIn(server)
        val before = collected(1)
        vm.donateBonuses(10_000_000, 1)
        val seen = mutableListOf<Contract.Effect>()
        awaitMain { seen += effects(); seen.isNotEmpty() && !vm.currentState.isLoading }
        assertEquals("Недостаточно бонусов на карте", (seen.single() as Contract.Effect.ShowError).message.getText(org.robolectric.RuntimeEnvironment.getApplication()))
        assertEquals(before, collected(1), 0.001)
    }
}
