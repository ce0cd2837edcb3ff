package ru.cyrodor.gasstations.ui.map

import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import stubserver.StubServer

/** The map's notice: the server's in-app notification shows on the map until the user dismisses its revision. */
@RunWith(RobolectricTestRunner::class)
class InAppNotificationTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun theNoticeShowsUntilItsRevisionIsDismissed() {
        val first = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val notice = first.findViewById<View>(R.id.map_in_app_notification_view)
        awaitMain { shownViewWithText(notice, "Тестовый сервер: данные ненастоящие") != null }

        notice.findViewById<View>(R.id.in_app_notification_view_close_button).performClick()
        awaitMain { !notice.isShown }
        assertEquals(1, KeyStoreManager.dismissedInAppNotificationRevision)

        // the map opened again: the same revision stays hidden
        val again = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        // the notice's text arrives (hidden or not) once the map has read the notification
        awaitMain { again.findViewById<android.widget.TextView>(R.id.in_app_notification_view_title).text.toString() == "Тестовый сервер: данные ненастоящие" }
        assertFalse(again.findViewById<View>(R.id.map_in_app_notification_view).isShown)
    }
}
