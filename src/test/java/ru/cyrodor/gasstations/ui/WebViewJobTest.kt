/*
 * Two Robolectric tests of the consent text under the login screen's phone field. The first finds
 * the ClickableSpan that covers exactly the R.string.phrase_privacy phrase and clicks it. It then
 * expects a WebViewActivity titled with the privacy policy, loading a URL that ends in
 * /content/privacy.html. The second selects a link with a down-arrow key, touches the text's
 * non-link start and expects the selection to be cleared.
 */
package ru.cyrodor.gasstations.ui

import android.os.SystemClock
import android.text.Selection
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.databinding.FragmentLoginBinding
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.auth.LoginActivity
import ru.cyrodor.gasstations.ui.auth.fragments.LoginFragment

/** The privacy policy link in the login screen's consent opens the document's page; a touch beside its links is let be. */
@RunWith(RobolectricTestRunner::class)
class WebViewJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    @Test
    fun theConsentsPrivacyLinkOpensThePrivacyPolicy() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var fragment: LoginFragment? = null
        // The fragment is looked up in the whole fragment tree and may be added after setup
        // returns, hence the wait.
        awaitMain { fragment = findFragment(login, LoginFragment::class.java); fragment != null }
        val license = FragmentLoginBinding.bind(fragment!!.requireView()).licenseAgreement
        val text = license.text as Spanned
        val phrase = login.getString(R.string.phrase_privacy)
        // single fails when no span or more than one span covers exactly the phrase, so the test
        // breaks if the phrase loses its link or gets a second one.
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) == phrase }
        // onClick is called directly, so this tests the span's action and not where a touch lands.
        link.onClick(license)

        val page = awaitStarted(login, WebViewActivity::class.java)
        assertEquals(login.getString(R.string.privacy_policy), page.findViewById<TextView>(R.id.web_view_title_textView).text.toString())
        val url = shadowOf(page.findViewById<WebView>(R.id.web_view_web_view)).lastLoadedUrl
        assertTrue(url, url.endsWith("/content/privacy.html"))
    }

    @Test
    fun aTouchBesideTheConsentsLinksAfterAnArrowKeyPickedOneIsLetBe() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var fragment: LoginFragment? = null
        // Unlike the first test, this waits for a laid-out height, because the key and the touch
        // below need positioned text lines.
        awaitMain { fragment = findFragment(login, LoginFragment::class.java); fragment?.view?.height?.let { it > 0 } == true }
        val license = FragmentLoginBinding.bind(fragment!!.requireView()).licenseAgreement
        // a keyboard's arrow picks the first link, as LinkMovementMethod does
        license.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        // A selection start of 0 or more means a link is picked; -1 means nothing is selected.
        assertTrue(Selection.getSelectionStart(license.text) >= 0)

        // then a finger on "Я", the consent's first word, which is no link
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // totalPaddingLeft and totalPaddingTop plus one pixel put the touch just inside the
            // text area, on its first character, and not on the padding.
            val event = MotionEvent.obtain(time, time, action, license.totalPaddingLeft + 1f, license.totalPaddingTop + 1f, 0)
            license.dispatchTouchEvent(event)
            event.recycle()
        }
        // -1 shows that the touch beside the links cleared the selection that the key had made.
        assertEquals(-1, Selection.getSelectionStart(license.text))
    }
}
