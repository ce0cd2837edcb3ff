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

/** Station 101 of the stand-in's seed, as the station card hands it to the paying flows. */
val station101 = Shop("101", 1, "Казань, ул. Баумана, 1", 55.7903, 49.1347, Currency.RUB)

/** Starts the new design's main screen (as the launcher does once the new design is on) and waits for the synced stations. */
fun startHome(): FragmentActivity {
    val activity = Robolectric.buildActivity(NewDesignMainActivity::class.java).setup().get()
    awaitMain(30_000) { kotlinx.coroutines.runBlocking { GasStationsDatabase.getInstance().gasStationDao().getFullGasStationById(station101.id) } != null }
    return activity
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
    if (this is TextView) text?.toString()?.takeIf { it.isNotBlank() }?.let { out += it }
    if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).shownTexts(out)
    return out
}

fun FragmentActivity.shows(text: String) = window.decorView.shownTexts().any { it == text }

fun FragmentActivity.showsStart(prefix: String) = window.decorView.shownTexts().firstOrNull { it.startsWith(prefix) }

private fun View.find(match: (View) -> Boolean): View? {
    if (!isShown) return null
    if (match(this)) return this
    if (this is ViewGroup) for (i in childCount - 1 downTo 0) getChildAt(i).find(match)?.let { return it }
    return null
}

/** Taps the shown view with [text] (or starting with it), through its nearest clickable parent. */
fun FragmentActivity.tap(text: String, prefix: Boolean = false) {
    var view: View? = window.decorView.find { it is TextView && it.text.toString().let { t -> if (prefix) t.startsWith(text) else t == text } }
    checkNotNull(view) { "no \"$text\" among ${window.decorView.shownTexts()}" }
    while (view != null && !view.isClickable) view = view.parent as? View
    checkNotNull(view) { "\"$text\" is not clickable" }.performClick()
}

/** Types into the last shown text field. */
fun FragmentActivity.type(text: String) {
    (checkNotNull(window.decorView.find { it is EditText }) { "no text field" } as EditText).setText(text)
}
