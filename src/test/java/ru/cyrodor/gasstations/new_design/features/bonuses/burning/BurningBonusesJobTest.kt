/*
 * Tests the drawer's burning-bonuses screen under Robolectric, at a fixed 360×640dp xhdpi screen,
 * against a server started once for the class. The test logs in, opens the screen from the menu
 * and waits for the heading, then for each of the two seeded accrual amounts. The session is
 * dropped after the test.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.burning

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.openMenuItem
import ru.cyrodor.gasstations.new_design.features.user.startMain
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The drawer's burning bonuses: each accrual of the last year burns a year after it, grouped by month. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BurningBonusesJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun burningBonusesListTheSeededAccruals() {
        logIn(server)
        // Starts the main screen for the logged-in user.
        val activity = startMain()
        activity.openMenuItem("Сгорание бонусов")
        activity.awaitText("Скоро сгорят")
        // The two seeded refuels accrued 17 and 21 bonuses.
        activity.awaitText("17")
        // Each amount is awaited in turn, so both rows must show up.
        activity.awaitText("21")
    }
}
