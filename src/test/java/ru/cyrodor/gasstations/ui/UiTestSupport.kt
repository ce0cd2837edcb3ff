package ru.cyrodor.gasstations.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.new_design.awaitMain

/** The texts, hints and descriptions shown under [view]. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString(), view.hint?.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

/** Waits until [activity] shows a text that contains [part]. */
fun awaitText(activity: Activity, part: String) = awaitMain { texts(activity).any { part in it } }

/** The first added fragment of [type] anywhere in [activity]'s fragment tree. */
fun <T : Fragment> findFragment(activity: FragmentActivity, type: Class<T>): T? = find(activity.supportFragmentManager, type)

private fun <T : Fragment> find(manager: FragmentManager, type: Class<T>): T? {
    for (f in manager.fragments) {
        if (type.isInstance(f) && f.isAdded && f.view != null) return type.cast(f)
        find(f.childFragmentManager, type)?.let { return it }
    }
    return null
}

/**
 * Waits for the app to start an activity that [matches] and returns its intent. Robolectric keeps
 * every start, newest first, including ones the app makes by itself (the map's location permission
 * request, with no component), so the newest start is not always the one a tap made.
 */
fun awaitIntent(activity: Activity, matches: (Intent) -> Boolean): Intent {
    var intent: Intent? = null
    awaitMain {
        intent = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull(matches)
        intent != null
    }
    return intent!!
}

fun awaitIntent(activity: Activity, type: Class<out Activity>): Intent = awaitIntent(activity) { it.component?.className == type.name }

/** Waits for [activity] to start [type] and builds that activity from the started intent. */
fun <T : Activity> awaitStarted(activity: Activity, type: Class<T>): T = Robolectric.buildActivity(type, awaitIntent(activity, type)).setup().get()

/** The texts of the dialog shown last (title, message, buttons). */
fun latestDialogTexts(): List<String> = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts).orEmpty()

/** Waits for [activity] to start an activity that [matches] for a result (passing over other requests, such as permissions). */
fun awaitStartedForResult(activity: Activity, matches: (Intent) -> Boolean): org.robolectric.shadows.ShadowActivity.IntentForResult {
    var started: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
    awaitMain {
        started = generateSequence { shadowOf(activity).nextStartedActivityForResult }.firstOrNull { matches(it.intent) }
        started != null
    }
    return started!!
}

fun awaitStartedForResult(activity: Activity, type: Class<out Activity>) = awaitStartedForResult(activity) { it.component?.className == type.name }
