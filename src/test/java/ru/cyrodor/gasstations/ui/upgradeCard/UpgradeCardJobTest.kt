/*
 * Runs the upgrade-card screens in Robolectric against one StubServer held in the companion
 * object: the server is started once before all tests of the class and stopped after them, remote
 * config is loaded before each test, and the session is dropped after each. The first test walks
 * story page, request form, success state, requests list and request details in that order, each
 * screen being the activity the previous one started. The number parsed from the success title
 * links the later checks to the request the server registered. The second test needs no login and
 * only checks that a story page is found again after the activity is recreated.
 */
package ru.cyrodor.gasstations.ui.upgradeCard

import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitStarted
import ru.cyrodor.gasstations.ui.awaitText
import ru.cyrodor.gasstations.ui.common.CommonEditField
import ru.cyrodor.gasstations.ui.common.state.CommonStateActivity
import ru.cyrodor.gasstations.ui.requests.RequestDetailActivity
import ru.cyrodor.gasstations.ui.tap
import ru.cyrodor.gasstations.ui.requests.old.RequestsOldActivity
import ru.cyrodor.gasstations.ui.upgradeCard.request.UpgradeCardRequestActivity
import ru.cyrodor.gasstations.ui.upgradeCard.story.UpgradeCardStoryActivity
import stubserver.StubServer

/** From the upgrade story to the request form; the request is registered and shows among the user's requests. */
@RunWith(RobolectricTestRunner::class)
class UpgradeCardJobTest {

    /**
     * JUnit runs this before every test, and after the class-level start(), so the server already
     * exists when each test begins.
     */
    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        // lateinit lets start() assign the server later; reading it before start() has run throws
        // UninitializedPropertyAccessException.
        private lateinit var server: StubServer

        // @JvmStatic is needed because JUnit 4 only accepts static @BeforeClass and @AfterClass
        // methods, and companion functions are not static without it.
        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    /**
     * Runs after every test, also one that failed, so no test inherits another's login.
     */
    @After
    fun logOut() = dropSession()

    @Test
    fun theRequestFromTheStoryReachesTheServerAndTheRequestsList() {
        // Login comes before the activity is built, so the story and the form it starts run with
        // the session in place.
        logIn(server)
        // setup() takes the activity through create, start and resume, so its views exist and its
        // page timers can run.
        val story = Robolectric.buildActivity(UpgradeCardStoryActivity::class.java).setup().get()
        var action: View? = null
        // each page of the story offers the request; the pages move on with their timers
        val actions = listOf(
            R.id.upgrade_card_story_page_one_action_card_textView,
            R.id.upgrade_card_story_page_two_action_card_textView,
            R.id.upgrade_card_story_page_three_action_card_textView
        )
        // The lambda stores the first of the three ids that is present in the current page and
        // reports whether one was found; the ids are tried in list order, so whichever page is
        // showing is used.
        awaitMain { action = actions.firstNotNullOfOrNull { story.findViewById<View>(it) }; action != null }
        // The !! throws, and so fails the test, if the wait ended without any page's action.
        tap(action!!)

        val form = awaitStarted(story, UpgradeCardRequestActivity::class.java)
        // Reaches the inner EditText of each CommonEditField, which is what the form reads.
        fun field(id: Int) = form.findViewById<CommonEditField>(id).editText
        field(R.id.upgrade_card_request_fio_edit_field).setText("Петров Иван Сергеевич")
        field(R.id.upgrade_card_request_city_edit_field).setText("Казань")
        field(R.id.upgrade_card_request_phone_edit_field).setText("79990000001")
        field(R.id.upgrade_card_request_email_edit_field).setText("ivan@example.com")
        tap(form.findViewById(R.id.upgrade_card_request_send_button))

        val success = awaitStarted(form, CommonStateActivity::class.java)
        val title = success.findViewById<TextView>(R.id.common_state_title_textView).text.toString()
        // matchEntire needs the whole title to match; for "Заявка №42 принята" group 1 is "42" and
        // id is 42. Another title gives null and the !! fails the test.
        val id = Regex("Заявка №(\\d+) принята").matchEntire(title)!!.groupValues[1].toInt()
        // The form is expected to close itself once the request is accepted.
        assertTrue(form.isFinishing)

        tap(success.findViewById(R.id.common_state_bottom_button))
        val requests = awaitStarted(success, RequestsOldActivity::class.java)
        // %06d pads the id to six digits, so id 42 must appear as "№GS-000042, Бонусная карта".
        awaitText(requests, "№GS-%06d, Бонусная карта".format(id))
        // findViewById returns the first view with this id, so this opens the top request in the
        // list.
        tap(requests.findViewById(R.id.requests_request_content_layout))
        val details = awaitStarted(requests, RequestDetailActivity::class.java)
        awaitText(details, "Заявка на замену карты: Петров Иван Сергеевич, Казань, 79990000001, ivan@example.com")
    }

    @Test
    fun theStorySurvivesTurningThePhone() {
        // The controller is kept rather than the activity, because recreate() is called on it; no
        // login is done for this test.
        val story = Robolectric.buildActivity(UpgradeCardStoryActivity::class.java).setup()
        val actions = listOf(
            R.id.upgrade_card_story_page_one_action_card_textView,
            R.id.upgrade_card_story_page_two_action_card_textView,
            R.id.upgrade_card_story_page_three_action_card_textView
        )
        awaitMain { actions.any { story.get().findViewById<View>(it) != null } }
        // the phone is turned while a page shows: the activity and its page are created again
        story.recreate()
        // After recreate() the controller's get() returns the new activity instance, so this looks
        // in the recreated views.
        awaitMain { actions.any { story.get().findViewById<View>(it) != null } }
    }
}
