package ru.cyrodor.gasstations.new_design.features.user

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.new_design.awaitMain

/** What the app's threads threw uncaught; [startMain] makes this the handler so that a test fails on it instead of the JVM exiting. */
val uncaught: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

/** Starts the new design's main screen as ui.LaunchActivity does once the new design is on (its about-app sheet seen unless [aboutApp]). */
fun startMain(aboutApp: Boolean = false): NewDesignMainActivity {
    Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught += e }
    KeyStoreManager.newDesignActive = true
    KeyStoreManager.newDesignAboutAppNeedToShow = aboutApp
    val controller = Robolectric.buildActivity(NewDesignMainActivity::class.java).setup()
    main = controller
    val activity = controller.get()
    awaitMain { activity.supportFragmentManager.fragments.any { it.isResumed } }
    return activity
}

private var main: org.robolectric.android.controller.ActivityController<NewDesignMainActivity>? = null

/** Closes the screen [startMain] opened, so that the next test of the class starts afresh. */
fun closeMain() {
    main?.pause()?.stop()?.destroy()
    main = null
}

fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

inline fun <reified T : Fragment> NewDesignMainActivity.fragment(): T? =
    fragments(supportFragmentManager).lastOrNull { it is T && it.isResumed } as T?

/** The texts the user sees under this view, in view tree order. */
fun View.texts(out: MutableList<String> = mutableListOf()): List<String> {
    if (!isShown) return out
    if (this is TextView) text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).texts(out)
    return out
}

/** The texts the activity's window and the dialog shown over it show. */
fun NewDesignMainActivity.texts(): List<String> {
    uncaught.firstOrNull()?.let { throw AssertionError("uncaught on a background thread", it) }
    return roots().flatMap { it.texts() }
}

private fun NewDesignMainActivity.roots(): List<View> =
    listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf(Dialog::isShowing)?.window?.decorView, window.decorView)

fun View.find(match: (View) -> Boolean): View? {
    if (!isShown) return null
    if (match(this)) return this
    if (this is ViewGroup) for (i in childCount - 1 downTo 0) getChildAt(i).find(match)?.let { return it }
    return null
}

/** Waits until the screen shows [text] (or a text starting with it). */
fun NewDesignMainActivity.awaitText(text: String, prefix: Boolean = false): View {
    var view: View? = null
    try {
        awaitMain { view = roots().firstNotNullOfOrNull { r -> r.find { it is TextView && it.text.toString().let { t -> if (prefix) t.startsWith(text) else t == text } } }; view != null }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not among ${window.decorView.texts()}, dialog ${ShadowDialog.getLatestDialog()?.let { it.isShowing to it.window?.decorView?.texts() }}, resumed ${fragments(supportFragmentManager).filter { it.isResumed }.map { it.javaClass.simpleName }}", uncaught.firstOrNull())
    }
    return view!!
}

/** Waits until the screen shows [text], then taps it through its nearest clickable parent. */
fun NewDesignMainActivity.tap(text: String, prefix: Boolean = false) {
    var view: View? = awaitText(text, prefix)
    while (view != null && !view.isClickable) view = view.parent as? View
    checkNotNull(view) { "\"$text\" is not clickable" }.performClick()
}

/** Types [text] into the [field]-th shown text field. */
fun NewDesignMainActivity.typeInto(field: Int, text: String) {
    val fields = mutableListOf<EditText>()
    fun collect(v: View) { if (!v.isShown) return; if (v is EditText) fields += v; if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
    roots().forEach(::collect)
    fields[field].setText(text)
}

/** Opens the drawer with the menu button and taps the item titled [title]. */
fun NewDesignMainActivity.openMenuItem(title: String) {
    awaitMain { findViewById<View>(R.id.home_menu_btn).isShown }
    findViewById<View>(R.id.home_menu_btn).performClick()
    tap(title)
}

/**
 * The action that reads [description] on the toolbar titled [title], once the title is laid out; the title must
 * read whole (an action printed as text beside it cuts it to "…").
 */
fun NewDesignMainActivity.toolbarAction(title: String, description: String): View {
    var shown: TextView? = null
    awaitMain { shown = window.decorView.find { it is TextView && it.parent is Toolbar && it.text.toString() == title && it.width > 0 } as TextView?; shown != null }
    val cut = shown!!.layout.getEllipsisCount(0)
    if (cut > 0) throw AssertionError("the title \"$title\" shows with its last $cut letters cut to \"…\"")
    return (shown!!.parent as View).find { it.parent is ActionMenuView && it.contentDescription?.toString() == description }
        ?: throw AssertionError("no action \"$description\" on the toolbar \"$title\"")
}
