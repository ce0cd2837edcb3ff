/*
 * Tests the shared bonus input sheet end to end under Robolectric, on a Russian-locale 360×640dp
 * screen, against a server started once for the class. The donation test reaches the sheet through
 * the good deeds card, fills in all bonuses, is refused on zero and is accepted with a trimmed
 * amount. The order test binds a card, orders a 150 ₽ item, then opens the sheet twice: once to
 * type an amount that lowers the sum, and once with a blank field that restores it. After each
 * test the screens close and the session is dropped.
 */
package ru.cyrodor.gasstations.new_design.features.bonuses.spend

import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.cyrodor.gasstations.new_design.app.closeNewDesign
import ru.cyrodor.gasstations.new_design.app.startNewDesign
import ru.cyrodor.gasstations.new_design.bindCard
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.features.start_refuel.canTap
import ru.cyrodor.gasstations.new_design.features.start_refuel.openShowcase
import ru.cyrodor.gasstations.new_design.features.start_refuel.shows
import ru.cyrodor.gasstations.new_design.features.start_refuel.tap
import ru.cyrodor.gasstations.new_design.features.start_refuel.touch
import ru.cyrodor.gasstations.new_design.features.start_refuel.type
import ru.cyrodor.gasstations.new_design.features.start_refuel.until
import ru.cyrodor.gasstations.new_design.features.user.awaitText
import ru.cyrodor.gasstations.new_design.features.user.typeInto
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer
import ru.cyrodor.gasstations.new_design.features.user.tap as awaitAndTap

/** The shared bonus input sheet, as the charity donation and the goods order open it. */
@RunWith(RobolectricTestRunner::class)
// a Russian device, whose plural rules pick the bonuses' word
@Config(qualifiers = "ru-w360dp-h640dp-xhdpi")
class BonusSpendingJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() {
        closeNewDesign()
        dropSession()
    }

    /** The donation's sheet offers all the card's bonuses, refuses zero and hands on the typed ones, trimmed. */
    @Test
    fun donationSheetOffersAllTheBonusesRefusesZeroAndHandsOnTheEnteredOnes() {
        // Logs in before the new design starts, so home opens for a logged-in user.
        logIn(server)
        val activity = startNewDesign()
        // awaitAndTap waits for the text and then taps it; the plain tap used later acts on a view
        // that has already been found.
        activity.awaitAndTap("Добрые дела")
        activity.awaitAndTap("Подробнее")
        activity.awaitAndTap("Помочь бонусами")
        // The card holds 1250 bonuses, and both the balance line and the "use all" button show
        // that number.
        activity.awaitText("Доступно бонусов: 1250")
        tap(activity.awaitText("Использовать все (1250)"))
        // After "use all", the field holds all 1250 bonuses.
        activity.awaitText("1250")
        // Zero is typed into the first input, replacing 1250.
        activity.typeInto(0, "0")
        tap(activity.awaitText("Помочь"))
        // Zero is refused and the sheet shows this prompt instead of passing the amount on.
        activity.awaitText("Введите количество бонусов")
        // Spaces around the amount are trimmed before it is used.
        activity.typeInto(0, " 300 ")
        tap(activity.awaitText("Помочь"))
        // The accepted amount is shown with the plural form that the Russian locale picks.
        activity.awaitText("300 бонусов")
    }

    /** The goods order's sheet asks for no amount: the typed bonuses lower the sum, a blank field resets them. */
    @Test
    fun orderSheetWritesOffTheEnteredBonusesAndABlankFieldResetsThem() {
        logIn(server)
        // A card is bound before the showcase opens.
        bindCard()
        val home = openShowcase()
        home.until { home.shows("Капучино 0,3 л") }
        home.tap("Капучино 0,3 л")
        home.until { home.canTap("К оплате") }
        home.tap("К оплате")
        // The item costs 150 ₽ before any bonuses are applied.
        home.until { home.shows("Оплатить картой 150 ₽") }
        // Each pass gives the typed input and the sum expected after it: " 100 " leaves 150 − 100
        // = 50 ₽, and a blank field resets the sum to 150 ₽.
        for ((typed, sum) in listOf(" 100 " to "50 ₽", "" to "150 ₽")) {
            // The sheet is opened from the label starting with "Списать ", matched by prefix
            // because the rest of the label can change.
            home.touch("Списать ", prefix = true)
            home.until { home.shows("Списать бонусы") }
            home.type(typed)
            home.touch("Подтвердить")
            // A pass ends only when the new sum is shown and the sheet is closed, so the next pass
            // starts from a settled screen.
            home.until { home.shows("Оплатить картой $sum") && !home.shows("Списать бонусы") }
        }
    }
}
