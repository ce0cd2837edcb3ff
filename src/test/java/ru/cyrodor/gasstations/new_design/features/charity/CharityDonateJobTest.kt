package ru.cyrodor.gasstations.new_design.features.charity

import com.google.android.material.progressindicator.CircularProgressIndicator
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
import ru.cyrodor.gasstations.network.ApiFactory
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.data.user.charity.CharityRepositoryImpl
import ru.cyrodor.gasstations.new_design.domain.common.Outcome
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.charity.details.CharityPersonDetailsFragment
import ru.cyrodor.gasstations.new_design.features.charity.donate.CharityDonateHomeFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.closeMain
import ru.cyrodor.gasstations.new_design.features.user.find
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.features.user.texts
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** Donate bonuses to a person, from the person's details through the donate sheet. */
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

    @After
    fun logOut() {
        closeMain()
        dropSession()
    }

    /** The person's collected sum, as the stand-in answers it. */
    private fun collected(personId: Int) = runBlocking {
        (repository.getActivePersons() as Outcome.Success).value.first { it.id == personId }.collectedAmount
    }

    /**
     * From the person's details: the donate button says what it does; bonuses above the card's balance get the
     * server's error and collect nothing; then bonuses within it reach the person, the success names them once
     * and the details show the new sum.
     */
    @Test
    fun donationFromThePersonsDetailsAboveTheBalanceFailsThenWithinItReachesThePerson() {
        logIn(server)
        val before = collected(1)
        val activity = startMain()
        activity.tap("Добрые дела")
        activity.tap("Подробнее")
        awaitMain { activity.fragment<CharityPersonDetailsFragment>() != null }
        activity.awaitText("Алине нужна помощь для операции.")
        assertTrue(activity.fragment<CharityPersonDetailsFragment>()!!.requireView().texts().contains("Помочь бонусами"))
        activity.tap("Помочь бонусами")
        activity.awaitText("Помочь")
        // the donate sheet's progress, which covers the sheet while a donation is sent
        val sending = { activity.fragment<CharityDonateHomeFragment>()!!.requireView().find { it is CircularProgressIndicator } != null }
        activity.typeInto(0, "5000")
        activity.tap("Помочь")
        activity.awaitText("Недостаточно бонусов на карте")
        awaitMain { !sending() }
        assertEquals(before, collected(1), 0.001)
        activity.typeInto(0, "137")
        activity.tap("Помочь")
        activity.awaitText("Спасибо за помощь!")
        activity.awaitText("137 бонусов")
        awaitMain { !sending() }
        assertEquals(before + 137, collected(1), 0.001)
        // the details behind the sheet reload the person: 15 000 ₽ of the seed and the 137
        val details = activity.fragment<CharityPersonDetailsFragment>()!!.requireView()
        awaitMain { details.texts().any { it.replace('\u00a0', ' ').replace('\u202f', ' ') == "15 137 ₽" } }
    }
}
