package ru.cyrodor.gasstations.new_design.features.dashboard

import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.promo.list.PromoListFragment
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J6: the dashboard the logged-in home opens on. */
@RunWith(RobolectricTestRunner::class)
class DashboardJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() {
        closeNewDesign()
        dropSession()
    }

    @Test
    fun dashboardShowsCardAlertServicesAndOpensThePromotions() {
        logIn(server)
        val activity = startNewDesign()
        val root = activity.window.decorView
        awaitMain { texts(root).containsAll(listOf("Серебряный 1%", "Тестовый сервер: данные ненастоящие", "Купить кофе", "Автомойка", "Все акции")) && texts(root).any { it.filter(Char::isDigit) == "1250" } }
        assertTrue(texts(root).toString(), texts(root).any { it.filter(Char::isDigit) == "1250" })

        clickText(root, "Все акции")
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is PromoListFragment }
    }
}
