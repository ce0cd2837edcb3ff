package ru.cyrodor.gasstations.new_design.features.promo_code.enter

import android.view.View
import android.widget.EditText
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.core.dataStates.LoadingDataState
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.clickText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.texts
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The drawer's «Промокод» opens the code's entry; a code is typed and applied as the user does. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun close() {
        // The card updates that the login and the home start run end after the test's last wait; a post still queued
        // when the test ends is dropped with the main looper, and the card's LiveData then passes on no later post.
        awaitMain { UserManager.cardLoadingState.value == LoadingDataState.Data }
        closeNewDesign()
        dropSession()
    }

    private lateinit var root: View

    /** The bonuses the dashboard's card shows, above its label «Бонусы». */
    private fun bonuses(): Int? = texts(root).let { it.getOrNull(it.indexOf("Бонусы") - 1) }?.filter(Char::isDigit)?.toIntOrNull()

    /** Applies [code] in the sheet that the drawer's «Промокод» opens. */
    private fun apply(code: String) {
        root.findViewById<View>(ru.cyrodor.gasstations.R.id.home_menu_btn).performClick()
        clickText(root, "Промокод")
        awaitMain { allViews(root).any { it is EditText && it.isShown } }
        allViews(root).filterIsInstance<EditText>().single { it.isShown }.setText(code)
        clickText(root, "Применить")
    }

    /** Logs in and starts the home; returns the bonuses its card shows. */
    private fun open(): Int {
        logIn(server)
        root = startNewDesign().window.decorView
        awaitMain { bonuses() != null }
        return bonuses()!!
    }

    @Test
    fun codeAddsItsBonusesToTheCard() {
        val before = open()
        apply("WELCOME")
        awaitText(root, "Промокод активирован")
        clickText(root, "Закрыть")
        // the user pulls the dashboard down to refresh it
        val refresh = allViews(root).filterIsInstance<SwipeRefreshLayout>().first { it.isShown }
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        awaitMain { bonuses() == before + 200 }
    }

    @Test
    fun usedCodeShowsTheServersError() {
        open()
        apply("BONUS500")
        awaitText(root, "Промокод активирован")
        clickText(root, "Закрыть")
        apply("BONUS500")
        awaitText(root, "Промокод уже использован")
    }
}
