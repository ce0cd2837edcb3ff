package ru.cyrodor.gasstations.new_design.features.dashboard

import android.view.View
import android.widget.RatingBar
import android.widget.TextView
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
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.promo.list.PromoListFragment
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** The dashboard the logged-in home opens on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
        // the bonus card shows the balance and the level whole: not «1 2…», nor «Сереб / ряный»
        val balance = allViews(root).filterIsInstance<TextView>().first { it.isShown && it.text.toString().filter(Char::isDigit) == "1250" }
        assertEquals(balance.text.toString(), 0, balance.layout.getEllipsisCount(balance.lineCount - 1))
        val level = viewWithText(root, "Серебряный 1%") as TextView
        assertTrue((0 until level.lineCount - 1).all { level.text[level.layout.getLineEnd(it) - 1].isWhitespace() })

        clickText(root, "Все акции")
        awaitMain { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is PromoListFragment }
    }

    /** The card asks to rate the station of the last visit; a touch on its stars rates the visit, and the card states no score the user didn't give. */
    @Test
    fun ratingCardThanksWithoutAScoreOfItsOwn() {
        logIn(server)
        val root = startNewDesign().window.decorView
        // the visit's station comes with the sync; then the update that the app's start runs finds the visit
        awaitMain { runBlocking { GasStationsDatabase.getInstance().gasStationDao().getGasStationById("101") }.isNotEmpty() }
        UserManager.updateCardTransactionForRate()
        awaitText(root, "Оцените АЗС")
        val stars = allViews(root).filterIsInstance<RatingBar>().single { it.isShown }
        // the card follows the alert under the bonus card, rather than lying under them (the bonus card would hide its title)
        val alert = viewWithText(root, "Тестовый сервер: данные ненастоящие")!!
        val cardTop = IntArray(2).also { (stars.parent as View).getLocationOnScreen(it) }[1]
        val alertBottom = IntArray(2).also { alert.getLocationOnScreen(it) }[1] + alert.height
        assertTrue("the rating card starts at $cardTop px, above the alert's end at $alertBottom px", cardTop >= alertBottom)
        // a finger on the stars, where the screen shows them (the middle star)
        tap(stars)
        // the card thanks at once, before the rating is sent
        val thanks = texts(root)
        assertTrue(thanks.toString(), "Спасибо за оценку" in thanks && thanks.none { "5" in it && "оценка" in it })
        // the stand-in marks the visit rated
        awaitMain {
            val visits = runBlocking { RepositoryProvider.provideUserRepository().getUserTransactionsForLastDays(days = 7) }
            visits is ApiResponse.Success && visits.data.single { it.transactionId == "9001" }.isRated == true
        }
    }
}
