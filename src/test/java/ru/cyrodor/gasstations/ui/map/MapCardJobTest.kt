package ru.cyrodor.gasstations.ui.map

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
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
import ru.cyrodor.gasstations.features.goods.presentation.GoodsActivity
import ru.cyrodor.gasstations.new_design.awaitMain
import ru.cyrodor.gasstations.new_design.startServer
import ru.cyrodor.gasstations.new_design.stopServer
import ru.cyrodor.gasstations.ui.awaitIntent
import ru.cyrodor.gasstations.ui.fuelPayment.FuelPaymentActivity
import ru.cyrodor.gasstations.ui.requests.RequestCreateActivity
import stubserver.StubServer

/** J6: a station's card opens the goods, builds a route from the user, opens the chosen navigator, the fuel payment and a problem report. */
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

        var pin: PlacemarkMapObject? = null
        awaitMain { pin = placemarks(mapView).firstOrNull { it.geometry.latitude == 55.7903 }; pin != null }
        pin!!.tap(pin!!.geometry)
        val card = activity.findViewById<ViewGroup>(R.id.map_item_fragment)
        awaitMain { shownViewWithText(card, "Баумана, 1") != null }

        // the station has a cafe and goods are on: buy goods opens the shop of this station
        val goods = card.findViewById<View>(R.id.buy_products_btn)
        awaitMain { goods.isShown }
        goods.performClick()
        val shop = awaitIntent(activity, GoodsActivity::class.java)
        assertEquals(GoodsActivity::class.java.name, shop.component?.className)

        val action = card.findViewById<View>(R.id.map_item_action_button)
        awaitMain { shownViewWithText(action, "Маршрут") != null }
        action.performClick()
        awaitMain { shownViewWithText(action, "Поехать") != null }
        assertTrue(shownTexts(action).toString(), shownTexts(action).any { "км" in it || " м" in it })

        action.performClick()
        var sheet: NavigateBottomSheet? = null
        awaitMain { sheet = activity.supportFragmentManager.findFragmentByTag("NavigateBottomSheet") as? NavigateBottomSheet; sheet?.view != null }
        assertTrue(shownTexts(sheet!!.requireView()).toString(), shownTexts(sheet!!.requireView()).containsAll(listOf("Яндекс Карты", "Отмена")))
        sheet!!.requireView().findViewById<View>(R.id.navigator_choose_yandex_maps_button)
            .findViewById<View>(R.id.common_card_content_layout).performClick()
        val navigator = awaitIntent(activity) { it.data != null }
        assertEquals(Intent.ACTION_VIEW, navigator.action)
        assertEquals("yandexmaps://maps.yandex.ru/?rtext=~55.7903,49.1347&rtt=auto", navigator.dataString)

        // the station takes payment online (its pay config synced): refuel opens the payment
        val refuel = card.findViewById<View>(R.id.map_item_fuel_payment_button)
        awaitMain { refuel.isShown }
        refuel.performClick()
        val payment = awaitIntent(activity, FuelPaymentActivity::class.java)
        assertEquals(FuelPaymentActivity::class.java.name, payment.component?.className)
        assertEquals("101", payment.getStringExtra("gasStationId"))

        val list = card.findViewById<RecyclerView>(R.id.gas_station_recyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        var report: View? = null
        awaitMain { report = card.findViewById<View>(R.id.map_item_new_request_new_request_button); report != null }
        report!!.performClick()
        val request = awaitIntent(activity, RequestCreateActivity::class.java)
        assertEquals(RequestCreateActivity::class.java.name, request.component?.className)
        val requestObject = request.getStringExtra("requestObjectJson")!!
        assertTrue(requestObject, "101" in requestObject && "Баумана" in requestObject)

        // another station's card starts again with the route
        val other = placemarks(mapView).first { it.geometry.latitude == 55.8304 }
        other.tap(other.geometry)
        awaitMain { shownViewWithText(card, "Ибрагимова, 58") != null }
        awaitMain { shownViewWithText(action, "Маршрут") != null }
    }
}
