package ru.cyrodor.gasstations.new_design.features.dashboard

import android.widget.RatingBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.network.RepositoryProvider
import ru.cyrodor.gasstations.network.models.ApiResponse
import ru.cyrodor.gasstations.new_design.app.allViews
import ru.cyrodor.gasstations.new_design.app.awaitText
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.app.viewWithText
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** J7: the dashboard asks to rate the station of the last visit; the rating reaches the server and the card closes. */
@RunWith(RobolectricTestRunner::class)
class RatingJobTest {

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
    fun lastVisitedStationIsRatedAndTheCardCloses() {
        logIn(server)
        startNewDesign()
        // the card needs the station of the visit, which the first start's sync stores; the user comes back later
        awaitMain(30_000) { runBlocking { GasStationsDatabase.getInstance().gasStationDao().getGasStationById("101") }.isNotEmpty() }
        closeNewDesign()
        awaitMain { ProcessLifecycleOwner.get().lifecycle.currentState == Lifecycle.State.CREATED }
        val root = startNewDesign().window.decorView
        awaitText(root, "Оцените АЗС")
        val stars = allViews(root).filterIsInstance<RatingBar>().single { it.isShown }
        // a finger on the fourth star
        stars.rating = 4f
        stars.onRatingBarChangeListener.onRatingChanged(stars, 4f, true)

        awaitMain {
            runBlocking { RepositoryProvider.provideUserRepository().getUserTransactionsForLastDays(days = 7) }
                .let { it is ApiResponse.Success && it.data.single { t -> t.transactionId == "9001" }.isRated == true }
        }
        awaitMain { viewWithText(root, "Оцените АЗС") == null && viewWithText(root, "Спасибо за оценку") == null }
        assertTrue(allViews(root).none { it is RatingBar && it.isShown })
    }
}
