package ru.cyrodor.gasstations.ui.map

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectVisitor
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.map.PolylineMapObject
import com.yandex.mapkit.mapview.MapView
import org.robolectric.Robolectric

/**
 * A device creates the manifest's content providers when the process starts; Robolectric creates
 * none. androidx.startup's provider is the one that attaches ProcessLifecycleOwner, whose ON_START
 * (GSApplication.AppLifecycleObserver) starts Core.sync; without it no station reaches the map.
 * Call before the first activity starts; it takes effect once per JVM.
 */
fun runStartupProvider() {
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The texts of the shown text views under [view]. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view under [view] that displays a text containing [text], or null. */
fun shownViewWithText(view: View, text: String): View? = when {
    !view.isShown -> null
    view is TextView -> view.takeIf { text in it.text.toString() }
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { shownViewWithText(view.getChildAt(it), text) }
    else -> null
}

/** The placemarks on the map, in all its collections. */
fun placemarks(mapView: MapView): List<PlacemarkMapObject> {
    val found = mutableListOf<PlacemarkMapObject>()
    mapView.map.mapObjects.traverse(object : MapObjectVisitor {
        override fun onPlacemarkVisited(placemark: PlacemarkMapObject) { found += placemark }
        override fun onPolylineVisited(polyline: PolylineMapObject) = Unit
        override fun onPolygonVisited(polygon: PolygonMapObject) = Unit
        override fun onCircleVisited(circle: CircleMapObject) = Unit
        override fun onCollectionVisitStart(collection: MapObjectCollection) = true
        override fun onCollectionVisitEnd(collection: MapObjectCollection) = Unit
        override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection) = true
        override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) = Unit
    })
    return found
}

/**
 * Draws the activity's window once, as each frame on a device does: MotionLayout moves its
 * transitions (the tab panel's and the card's) only while it is drawn, and Robolectric draws nothing.
 */
fun drawFrame(activity: Activity) {
    val decor = activity.window.decorView
    if (decor.width > 0 && decor.height > 0) decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
}
