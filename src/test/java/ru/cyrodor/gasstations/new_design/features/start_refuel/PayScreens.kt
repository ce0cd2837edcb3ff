package ru.cyrodor.gasstations.new_design.features.start_refuel

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import org.robolectric.Robolectric
import ru.cyrodor.gasstations.core.database.GasStationsDatabase
import ru.cyrodor.gasstations.new_design.app.NewDesignMainActivity
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.domain.common.currency.Currency
import ru.cyrodor.gasstations.new_design.domain.order.models.Shop
import ru.cyrodor.gasstations.new_design.features.common.bottom_sheet.BottomSheetHost
import ru.cyrodor.gasstations.new_design.features.home.bottom_sheet.HomeBottomSheetContent

/** What the app's threads threw uncaught; [startHome] makes it the handler, so that a test fails on it instead of the JVM exiting. */
val uncaught: MutableList<Throwable> = java.util.Collections.synchronizedList(mutableListOf())

/** Station 101 of the stand-in's seed, as the station card hands it to the paying flows. */
val station101 = Shop("101", 1, "Казань, ул. Баумана, 1", 55.7903, 49.1347, Currency.RUB)

/** Starts the new design's main screen (as the launcher does once the new design is on) with the synced stations. */
fun startHome(remoteConfig: Map<String, String> = emptyMap()): FragmentActivity {
    uncaught.clear()
    Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); uncaught += e }
    // On top of the stand-in's remote config: order status polled every second, and what the test sets.
    stubremoteconfig.StubRemoteConfig.load(mapOf("activeOrders" to """{"fuelProcessReloadTimerSeconds": 1}""") + remoteConfig)
    home = Robolectric.buildActivity(NewDesignMainActivity::class.java).setup()
    val activity = home!!.get()
    ru.cyrodor.gasstations.core.Core.sync.startForce() // the catalogue sync that the app runs when it comes to the foreground
    runCatching {
        // this sync done, not one before it (which may have run with other remote config, e.g. without the stations' connectors)
        awaitMain {
            ru.cyrodor.gasstations.core.Core.sync.gasStationSyncState.value is ru.cyrodor.gasstations.core.sync.SyncState.Success &&
                kotlinx.coroutines.runBlocking { GasStationsDatabase.getInstance().gasStationDao().getFullGasStationById(station101.id) } != null
        }
    }.onFailure { throw AssertionError("no stations: ${ru.cyrodor.gasstations.core.Core.sync.gasStationSyncState.value}", it) }
    return activity
}

private var home: org.robolectric.android.controller.ActivityController<NewDesignMainActivity>? = null

/** Ends the user's active orders on the stand-in (an unpaid SBP one is cancelled, others are polled to their end). */
fun endActiveOrders() = kotlinx.coroutines.runBlocking {
    val pay = ru.cyrodor.gasstations.network.RepositoryProvider.providePayRepository()
    val orders = ru.cyrodor.gasstations.ui.new_design.refueling.RefuelingRepositoryImpl(pay)
    for (order in (orders.getActiveOrders() as ru.cyrodor.gasstations.new_design.domain.common.Outcome.Success).value) {
        if (order.status == ru.cyrodor.gasstations.new_design.domain.refueling.model.OrderStatusDomain.PAY_REQUIRED) {
            ru.cyrodor.gasstations.network.RepositoryProvider.provideChargingRepository().cancelOrder(order.id)
        }
        repeat(20) { orders.getOrder(order.id) }
    }
}

/** Closes the screen that [startHome] opened. */
fun closeHome() {
    home?.pause()?.stop()?.destroy()
    home = null
}

/** Opens a home bottom sheet as the station card does (its BottomSheetHost). */
fun FragmentActivity.showSheet(content: HomeBottomSheetContent) {
    awaitMain { fragments(supportFragmentManager).any { it is BottomSheetHost && it.isResumed } }
    (fragments(supportFragmentManager).first { it is BottomSheetHost } as BottomSheetHost).showBottomSheet(content)
}

fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

inline fun <reified T : Fragment> FragmentActivity.fragment(): T? =
    fragments(supportFragmentManager).lastOrNull { it is T && it.isResumed } as T?

fun View.shownTexts(out: MutableList<String> = mutableListOf()): List<String> {
    if (!isShown) return out
    // A no-break space (as between a sum and its currency) reads as a space.
    if (this is TextView) text?.toString()?.replace('\u00a0', ' ')?.takeIf { it.isNotBlank() }?.let { out += it }
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shownTexts(out)
    return out
}

fun FragmentActivity.shows(text: String) = screenTexts().any { it == text }

/** The shown windows: the shown dialog fragments' (instructions, stop sheet) on top, then the activity's. */
fun FragmentActivity.windows(): List<View> =
    fragments(supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>()
        .mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }.reversed() + window.decorView

fun FragmentActivity.showsStart(prefix: String) = screenTexts().firstOrNull { it.startsWith(prefix) }

/** [awaitMain] that tells on a timeout what the screen shows. */
fun FragmentActivity.until(done: () -> Boolean) =
    try {
        awaitMain(done = done)
    } catch (e: IllegalStateException) {
        throw AssertionError("timed out; the screen shows ${screenTexts()}", e)
    }

fun FragmentActivity.screenTexts(): List<String> {
    uncaught.firstOrNull()?.let { throw AssertionError("uncaught on a background thread", it) }
    return windows().flatMap { it.shownTexts() }
}

private fun View.find(match: (View) -> Boolean): View? {
    if (!isShown) return null
    if (match(this)) return this
    if (this is ViewGroup) for (i in childCount - 1 downTo 0) getChildAt(i).find(match)?.let { return it }
    return null
}

private fun FragmentActivity.clickable(text: String, prefix: Boolean): View? {
    var view: View? = windows().firstNotNullOfOrNull { w -> w.find { it is TextView && it.text.toString().let { t -> if (prefix) t.startsWith(text) else t == text } } }
    while (view != null && !view.isClickable) view = view.parent as? View
    return view
}

/** Whether a shown, enabled view with [text] (or starting with it) can be tapped. */
fun FragmentActivity.canTap(text: String, prefix: Boolean = false) = clickable(text, prefix)?.isEnabled == true

/** Taps the shown view with [text] (or starting with it), through its nearest clickable parent. */
fun FragmentActivity.tap(text: String, prefix: Boolean = false) {
    val view = checkNotNull(clickable(text, prefix)) { "no \"$text\" to tap among ${screenTexts()}" }
    check(view.isEnabled) { "\"$text\" is disabled" }
    view.performClick()
}

/** Touches the shown view with [text] (or starting with it) where the screen shows it, as a finger does: fails when it is off the screen or covered. */
fun FragmentActivity.touch(text: String, prefix: Boolean = false) =
    ru.cyrodor.gasstations.ui.tap(checkNotNull(clickable(text, prefix)) { "no \"$text\" to touch among ${screenTexts()}" })

/** Types into the last shown text field. */
fun FragmentActivity.type(text: String) {
    (checkNotNull(windows().firstNotNullOfOrNull { w -> w.find { it is EditText } }) { "no text field" } as EditText).setText(text)
}

/** From the map's station card through «Купить кофе» and the question whether the user is at the station (location is off) to the goods showcase. */
fun openShowcase(): NewDesignMainActivity {
    val (home, map) = ru.cyrodor.gasstations.new_design.app.openMap()
    ru.cyrodor.gasstations.new_design.app.tapPlacemark(map, 55.7903, 49.1347)
    home.until { home.canTap("Купить кофе") }
    home.tap("Купить кофе")
    home.until { home.shows("Вы на АЗС?") && home.canTap("Нет") && home.canTap("Да, продолжить") }
    home.tap("Да, продолжить")
    return home
}
