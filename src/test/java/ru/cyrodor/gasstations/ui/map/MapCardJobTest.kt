package ru.cyrodor.gasstations.ui.map

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.RecyclerView
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.location.Location
import com.yandex.mapkit.location.LocationManager
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyrodor.gasstations.R
import ru.cyrodor.gasstations.core.Core
import ru.cyrodor.gasstations.core.sync.SyncState
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentActivity
import ru.cyrodor.gasstations.ui.requests.RequestCreateActivity
import ru.cyrodor.gasstations.ui.tap
import stubserver.StubServer

/** A station's card opens the goods, builds a route from the user, opens the chosen navigator, the fuel payment and a problem report. */
@RunWith(RobolectricTestRunner::class)
class MapCardJobTest {

    @org.junit.Before fun loadRemoteConfig() = stubremoteconfig.StubRemoteConfig.load()

    companion object {
        private lateinit var server: StubServer

        @BeforeClass @JvmStatic
        fun start() { server = startServer() }

        @AfterClass @JvmStatic
        fun stop() = stopServer(server)
    }

    @Test
    fun theCardRoutesToTheStationOpensTheNavigatorAndReportsAProblem() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        LocationManager.setCurrentLocation(Location(Point(55.78, 49.12), 10.0))
        runStartupProvider()
        val activity = Robolectric.buildActivity(MapActivity::class.java).setup().get()
        val mapView = activity.findViewById<MapView>(R.id.map_mapView)
        // the app's start has synced the stations' pay configs, as before a user opens a card
        awaitMain { Core.sync.payConfigSyncState.value is SyncState.Success }

        var pin: PlacemarkMapObject? = null
        awaitMain { pin = placemarks(mapView).firstOrNull { it.geometry.latitude == 55.7903 }; pin != null }
        pin!!.tap(pin!!.geometry)
        val card = activity.findViewById<ViewGroup>(R.id.map_item_fragment)
        awaitMain { shownViewWithText(card, "Баумана, 1") != null }
        // the card has slid up into its preview (MotionLayout moves only while drawn)
        val motion = card.findViewById<MotionLayout>(R.id.map_item_motionLayout)
        awaitMain { drawFrame(activity); motion.currentState == R.id.map_item_preview_state && motion.progress == 1f }

        // the station has a cafe and goods are on: buy goods opens the shop of this station
        val goods = card.findViewById<View>(R.id.buy_products_btn)
        awaitMain { goods.isShown }
        assertTrue(shownTexts(goods).toString(), activity.getString(R.string.goods_buy_coffee) in shownTexts(goods))
        tap(goods)
        val shop = awaitIntent(activity, GoodsActivity::class.java)
        assertEquals(GoodsActivity::class.java.name, shop.component?.className)

        val action = card.findViewById<View>(R.id.map_item_action_button)
        awaitMain { shownViewWithText(action, "Маршрут") != null }
        // the word itself is touched: it must show within the button
        tap(shownViewWithText(action, "Маршрут")!!)
        awaitMain { shownViewWithText(action, "Поехать") != null }
        assertTrue(shownTexts(action).toString(), shownTexts(action).any { "км" in it || " м" in it })

        tap(shownViewWithText(action, "Поехать")!!)
        var sheet: NavigateBottomSheet? = null
        awaitMain { sheet = activity.supportFragmentManager.findFragmentByTag("NavigateBottomSheet") as? NavigateBottomSheet; sheet?.view != null }
        assertTrue(shownTexts(sheet!!.requireView()).toString(), shownTexts(sheet!!.requireView()).containsAll(listOf("Яндекс Карты", "Отмена")))
        tap(sheet!!.requireView().findViewById<View>(R.id.navigator_choose_yandex_maps_button)
            .findViewById<View>(R.id.common_card_content_layout))
        val navigator = awaitIntent(activity) { it.data != null }
        assertEquals(Intent.ACTION_VIEW, navigator.action)
        assertEquals("yandexmaps://maps.yandex.ru/?rtext=~55.7903,49.1347&rtt=auto", navigator.dataString)

        // the station takes payment online (its pay config synced): refuel opens the payment
        val refuel = card.findViewById<View>(R.id.map_item_fuel_payment_button)
        awaitMain { refuel.isShown }
        tap(checkNotNull(shownViewWithText(refuel, activity.getString(R.string.common_refuel))) { shownTexts(refuel).toString() })
        val payment = awaitIntent(activity, FuelPaymentActivity::class.java)
        assertEquals(FuelPaymentActivity::class.java.name, payment.component?.className)
        assertEquals("101", payment.getStringExtra("gasStationId"))

        // the card's list answers taps once the card is dragged up to its full height
        dragUp(card.findViewById(R.id.map_item_content_layout))
        awaitMain { drawFrame(activity); motion.currentState == R.id.map_item_full_state }
        val list = card.findViewById<RecyclerView>(R.id.gas_station_recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        var report: View? = null
        awaitMain { report = card.findViewById<View>(R.id.map_item_new_request_new_request_button); report != null }
        tap(report!!)
        val request = awaitIntent(activity, RequestCreateActivity::class.java)
        assertEquals(RequestCreateActivity::class.java.name, request.component?.className)
        val requestObject = request.getStringExtra("requestObjectJson")!!
        assertTrue(requestObject, "101" in requestObject && "Баумана" in requestObject)

        // the list's goods row (the station has a cafe) opens the shop too, by its word
        var goodsRow: android.widget.TextView? = null
        awaitMain { goodsRow = card.findViewById(R.id.map_item_buy_goods_btn); goodsRow != null }
        assertEquals(activity.getString(R.string.goods_buy_coffee), goodsRow!!.text.toString())
        tap(goodsRow!!)
        assertEquals(GoodsActivity::class.java.name, awaitIntent(activity, GoodsActivity::class.java).component?.className)

        // another station's card starts again with the route
        val other = placemarks(mapView).first { it.geometry.latitude == 55.8304 }
        other.tap(other.geometry)
        awaitMain { shownViewWithText(card, "Ибрагимова, 58") != null }
        awaitMain { shownViewWithText(action, "Маршрут") != null }
    }

    /** Drags [view] up by its top to the top of the window, as a finger does: down, moves, up, sent to its window. */
    private fun dragUp(view: View) {
        val shown = Rect()
        view.getGlobalVisibleRect(shown)
        val start = SystemClock.uptimeMillis()
        val x = shown.exactCenterX()
        val y = shown.top + 20f
        val dy = shown.top.toFloat()
        val steps = 10
        for (i in 0..steps + 1) {
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; steps + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(start, start + i * 16L, action, x, y - dy * minOf(i, steps) / steps, 0)
            view.rootView.dispatchTouchEvent(event)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
