/*
 * Opens the QRCODE tab of the map for a logged-in user against a stub server and checks what it
 * shows. The test waits for QRCodeFragment and for a bitmap in its image view. It then checks the
 * bonus balance, the card's code held by UserManager and the window's brightness.
 */
package ru.cyrodor.gasstations.ui.qrcode

import android.graphics.drawable.BitmapDrawable
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.UserManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.dropSession
import ru.cyrodor.gasstations.new_design.logIn
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.findFragment
import ru.cyrodor.gasstations.ui.map.MainTabLayout
import ru.cyrodor.gasstations.ui.map.MapActivity
import stubserver.StubServer

/** The QRCODE tab shows the card's QR code from the server, the balance, at full brightness. */
@RunWith(RobolectricTestRunner::class)
class QRCodeJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic fun start() { server = startServer() }

        @AfterClass @JvmStatic fun stop() = stopServer(server)
    }

    @After
    fun logOut() = dropSession()

    @Test
    fun qrTabShowsTheServersCodeAtFullBrightness() {
        logIn(server)
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        activity.findViewById<MainTabLayout>(R.id.map_tabLayout).selectTab(MainTabLayout.TabType.QRCODE)

        var fragment: QRCodeFragment? = null
        // Selecting the tab does not hand back the fragment, so it is looked up by class inside a
        // wait.
        awaitMain { fragment = findFragment(activity, QRCodeFragment::class.java); fragment != null }
        val root = fragment!!.requireView()
        val image = root.findViewById<ImageView>(R.id.fragment_qrcode_imageView)
        // The QR image counts as loaded only when the drawable is a BitmapDrawable with a bitmap;
        // any other drawable keeps the wait going.
        awaitMain { (image.drawable as? BitmapDrawable)?.bitmap != null }
        // Only digits are compared, so a balance shown as "1 250" or with a unit still reads 1250.
        assertEquals("1250", root.findViewById<TextView>(R.id.fragment_qrcode_bonuses_textView).text.filter(Char::isDigit).toString())
        // The code held in UserManager must begin with the card's number.
        assertTrue(UserManager.cardQRCode.value!!.code.startsWith("7000000000000001"))
        // The tab must raise the window to BRIGHTNESS_OVERRIDE_FULL.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, activity.window.attributes.screenBrightness)
    }
}
