package ru.cyrodor.gasstations.new_design.features.charity

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.errors.ErrorDecoder
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.charity.CharityRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.domain.user.charity.interactors.DonateUseCase
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.charity.donate.CharityDonateHomeViewModel
import ru.cyrodor.gasstations.new_design.features.charity.details.CharityPersonDetailsFragment
import ru.cyrodor.gasstations.new_design.features.charity.donate.Contract
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.texts
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J20: donate bonuses to a person, from the person's details through the donate sheet. */
@RunWith(RobolectricTestRunner::class)
// a Russian device, whose plural rules pick the bonuses' word
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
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
    fun logOut() {
        closeMain()
        dropSession()
    }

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

    /** From the person's details: the donate button says what it does, and the success names the bonuses once. */
    @Test
    fun donationFromThePersonsDetailsNamesTheBonusesOnce() {
        logIn(server)
        val activity = startMain()
        activity.tap("Добрые дела")
        activity.tap("Подробнее")
        awaitMain { activity.fragment<CharityPersonDetailsFragment>() != null }
        activity.awaitText("Алине нужна помощь для операции.")
        assertTrue(activity.fragment<CharityPersonDetailsFragment>()!!.requireView().texts().contains("Помочь бонусами"))
        activity.tap("Помочь бонусами")
        activity.awaitText("Помочь")
        activity.typeInto(0, "137")
        activity.tap("Помочь")
        activity.awaitText("137 бонусов")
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
