package ru.cyrodor.gasstations.new_design.app

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.mapview.MapView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.core.KeyStoreManager
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.ui.map.placemarks

val uncaught: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

/** Starts the new design's main screen as ui.LaunchActivity does once the new design is on; the onboarding sheet was seen. */
fun startNewDesign(location: Point? = null): NewDesignMainActivity {
    // what the app's threads throw uncaught is printed and kept, not left to end the JVM
    Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught += e }
    // On a device androidx.startup's provider starts the process lifecycle, whose start runs the sync and the
    // user's updates (GSApplication); Robolectric creates no provider, so it is set up as the system would, once a JVM.
    if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState == androidx.lifecycle.Lifecycle.State.INITIALIZED) {
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "ru.cyrodor.gasstations.androidx-startup")
    }
    KeyStoreManager.newDesignActive = true
    KeyStoreManager.newDesignAboutAppNeedToShow = false
    if (location != null) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java))
            .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        LocationManager.setCurrentLocation(Location(location, 10.0))
    }
    KeyStoreManager.lastVisitedScreenIndex = 0
    return Robolectric.buildActivity(NewDesignMainActivity::class.java).setup().also { running = it }.get()
}

private var running: org.robolectric.android.controller.ActivityController<NewDesignMainActivity>? = null

/** Closes the activity that [startNewDesign] opened, so that none of its views or fragments acts in the next test. */
fun closeNewDesign() {
    running?.pause()?.stop()?.destroy()
    running = null
}

/** The texts the user sees under [view], in view tree order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view under [root] whose text is [text]. */
fun viewWithText(root: View, text: String): View? = when {
    !root.isShown -> null
    root is TextView && root.text?.toString() == text -> root
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
    else -> null
}

/** Waits until the screen shows [text]; fails with what it shows instead. */
fun awaitText(root: View, text: String): View {
    var view: View? = null
    try {
        awaitMain { view = viewWithText(root, text); view != null }
    } catch (e: IllegalStateException) {
        throw AssertionError("\"$text\" not shown; the screen shows ${texts(root)}", e)
    }
    return view!!
}

/** Waits until the screen shows [text], then clicks it. */
fun clickText(root: View, text: String) {
    val view = awaitText(root, text)
    var clickable: View? = view
    while (clickable != null && !clickable.isClickable) clickable = clickable.parent as? View
    // as a finger does: pressed while the click runs (ToggleButton acts only on pressed choices)
    clickable!!.isPressed = true
    clickable!!.performClick()
    clickable!!.isPressed = false
}

/** Every view under [root], for looking one up by its type. */
fun allViews(root: View): List<View> =
    listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { allViews(root.getChildAt(it)) } else emptyList()

/** Starts the home on the user's [location] and shows the map tab once the synced stations and springs stand on it. */
fun openMap(location: Point? = null): Pair<NewDesignMainActivity, MapView> {
    val activity = startNewDesign(location)
    val root = activity.window.decorView
    awaitMain { viewWithText(root, "АЗС") != null }
    clickText(root, "АЗС")
    val map = root.findViewById<MapView>(ru.cyrodor.gasstations.R.id.map)
    awaitMain { placemarks(map).size >= 4 }
    return activity to map
}

/** Taps the placemark that stands at [latitude], [longitude], as a finger on the map does. */
fun tapPlacemark(map: MapView, latitude: Double, longitude: Double) {
    val pin = placemarks(map).first { it.geometry.latitude == latitude && it.geometry.longitude == longitude }
    check(pin.tap(pin.geometry)) { "the placemark ignores taps" }
}

/** The fragment that the home's bottom sheet shows. */
fun sheetContent(activity: NewDesignMainActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.findFragmentById(ru.cyrodor.gasstations.R.id.fragment_container)
        ?.childFragmentManager?.findFragmentById(ru.cyrodor.gasstations.R.id.bottom_sheet_content_container)

/** The screen that AppNavigator shows full screen. */
fun shownScreen(activity: NewDesignMainActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.findFragmentById(ru.cyrodor.gasstations.R.id.fragment_container)

/**
 * Taps the phone field of the login that home shows while logged out, types [phone] and taps «Войти». The login screen resets
 * itself 3 s after it starts (LoginViewModel's session observer); a user types after that, so the tap waits
 * for the reset to have replaced the screen's state.
 */
fun requestLoginCode(activity: NewDesignMainActivity, phone: String) {
    val root = activity.window.decorView
    awaitText(root, "Вход в приложение")
    val login = shownScreen(activity)!!.childFragmentManager.findFragmentById(ru.cyrodor.gasstations.R.id.login_flow_container)!!
    val viewModel = androidx.lifecycle.ViewModelProvider(login)[ru.cyrodor.gasstations.new_design.features.auth.LoginViewModel::class.java]
    val started = viewModel.currentState
    val field = root.findViewById<EditText>(ru.cyrodor.gasstations.R.id.phone_edit)
    ru.cyrodor.gasstations.ui.tap(field)
    field.setText(phone)
    awaitMain { viewModel.currentState !== started }
    ru.cyrodor.gasstations.ui.tap(awaitText(login.requireView(), "Войти"))
}

/** Types [code] into the shown code boxes, a digit a box, as the keyboard does. */
fun typeLoginCode(root: View, code: String) {
    awaitText(root, "Введите код")
    val boxes = allViews(allViews(root).filterIsInstance<ru.cyrodor.ui.view.CodeInputView>().first { it.isShown }).filterIsInstance<EditText>()
    boxes.zip(code.toList()).forEach { (box, digit) -> box.setText(digit.toString()) }
}
