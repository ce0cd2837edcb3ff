package ru.cyrodor.gasstations.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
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

/**
 * Taps [view] as a finger does: a touch down and up at the middle of the part of it that the screen shows, sent
 * to its window, so that a view lying over it takes the touch and a view of no size can't be tapped. A scroll
 * view first brings it on screen, as the user scrolls to it. While it waits the window is drawn, as each frame
 * on a device is (MotionLayout moves only while drawn).
 */
fun tap(view: View) {
    val shown = Rect()
    try {
        awaitMain {
            view.rootView.takeIf { it.width > 0 && it.height > 0 }?.let { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            // a parent that does not clip its children leaves the rect unclipped: the window's bounds cut it too
            view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(shown) &&
                shown.intersect(0, 0, view.rootView.width, view.rootView.height)
        }
    } catch (e: IllegalStateException) {
        throw AssertionError("${runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)} (${view.width}x${view.height} px, shown: ${view.isShown}) can't be seen to tap", e)
    }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, shown.exactCenterX(), shown.exactCenterY(), 0)
        view.rootView.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Draws the window that shows [view] into target/screens/<name>.png, the screenshot of what the user sees. */
fun screenshot(view: View, name: String) {
    val root = view.rootView
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    val dir = java.io.File("target/screens").apply { mkdirs() }
    java.io.File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}
