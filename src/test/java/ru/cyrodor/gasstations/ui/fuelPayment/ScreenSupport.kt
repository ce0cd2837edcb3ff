package ru.cyrodor.gasstations.ui.fuelPayment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.cyrodor.gasstations.new_design.awaitMain

/** The texts of the shown views under [view], hints aside. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view under [root] whose own text is [text], once it appears. */
fun awaitText(root: () -> View?, text: String): TextView {
    var found: TextView? = null
    try {
        awaitMain { found = root()?.let { find(it, text) }; found != null }
    } catch (e: IllegalStateException) {
        throw AssertionError("no \"$text\" among ${root()?.let(::shownTexts)}", e)
    }
    return found!!
}

private fun find(view: View, text: String): TextView? = when {
    !view.isShown -> null
    view is TextView && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
    else -> null
}

/** The fragment that the nav host [hostId] of [manager] shows now, when it is a [T]. */
inline fun <reified T : Fragment> shownIn(manager: FragmentManager, hostId: Int): T? =
    (manager.findFragmentById(hostId) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment as? T

inline fun <reified T : Fragment> awaitShown(activity: FragmentActivity, hostId: Int, crossinline manager: () -> FragmentManager = { activity.supportFragmentManager }): T {
    var found: T? = null
    try {
        awaitMain { found = shownIn<T>(manager(), hostId)?.takeIf { it.isResumed }; found != null }
    } catch (e: IllegalStateException) {
        val shown = shownIn<Fragment>(manager(), hostId)
        throw AssertionError("${T::class.simpleName} not shown but $shown, ${shown?.view?.let(::shownTexts)}; toast ${ShadowToast.getTextOfLatestToast()}, dialog ${ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text}", e)
    }
    return found!!
}

/** Sets remote config values as the console would publish them, on top of the stand-in's (stubs/remoteconfig). */
fun setRemoteConfig(values: Map<String, String>) = stubremoteconfig.StubRemoteConfig.load(values)

/** The list row that holds [view]. */
fun rowOf(view: View): View {
    var v = view
    while (v.parent !is androidx.recyclerview.widget.RecyclerView) v = v.parent as View
    return v
}
