/*
 * Logs in, opens the main screen and goes to the charity section via "Добрые дела". It checks that
 * the persons are listed, including a finished collection, and that "Подробнее" opens
 * CharityPersonDetailsFragment with the person's story. The StubServer is shared by the class, and
 * the session is dropped after each test.
 */
package ru.cyrodor.gasstations.new_design.features.charity.persons

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.charity.details.CharityPersonDetailsFragment
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.fragment
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.features.user.tap
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The dashboard's charity tile lists the people helped, and one opens with its story. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CharityPersonsJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun personsListOpensAPersonsDetails() {
        logIn(server)
        val activity = startMain()
        activity.tap("Добрые дела")
        activity.awaitText("Алина Гарипова")
        activity.awaitText("Диагноз: Сколиоз. Операция")
        // The finished collection is listed too.
        activity.awaitText("Дарья Иванова")
        // The awaited story is Алина's, so the "Подробнее" that tap reaches has to be on her card.
        activity.tap("Подробнее")
        // Waiting for the fragment first, then its text, tells a failed navigation apart from a
        // story that is slow to appear.
        awaitMain { activity.fragment<CharityPersonDetailsFragment>() != null }
        activity.awaitText("Алине нужна помощь для операции.")
    }
}
