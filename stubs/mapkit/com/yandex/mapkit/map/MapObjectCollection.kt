// Stand-in for Yandex MapKit's MapObjectCollection (Kotlin for the callers' named argument): keeps its map objects.
package com.yandex.mapkit.map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.geometry.Polyline
import com.yandex.runtime.image.ImageProvider
import com.yandex.runtime.ui_view.ViewProvider

/**
 * Adding attaches each object, so its taps reach this collection's listeners; remove and clear
 * detach objects, making isValid false. traverse walks a copy of the children and enters a nested
 * collection only when the visitor's start call returns true.
 */
class MapObjectCollection : MapObject() {

    private val children = mutableListOf<MapObject>()

    fun addCollection(): MapObjectCollection = add(MapObjectCollection())

    fun addPlacemark(): PlacemarkMapObject = add(PlacemarkMapObject())

    fun addPlacemark(point: Point, image: ImageProvider): PlacemarkMapObject =
        addPlacemark().also { it.geometry = point; it.setIcon(image) }

    fun addPlacemark(point: Point, view: ViewProvider, style: IconStyle): PlacemarkMapObject =
        addPlacemark().also { it.geometry = point; it.setView(view, style) }

    fun addPolyline(polyline: Polyline): PolylineMapObject = add(PolylineMapObject(polyline))

    fun remove(mapObject: MapObject) {
        if (children.remove(mapObject)) mapObject.detach()
    }

    fun clear() {
        children.forEach { it.detach() }
        children.clear()
    }

    /** Visits the objects of this collection, and those of the nested collections the visitor enters. */
    fun traverse(visitor: MapObjectVisitor) {
        for (child in children.toList()) {
            when (child) {
                is PlacemarkMapObject -> visitor.onPlacemarkVisited(child)
                is PolylineMapObject -> visitor.onPolylineVisited(child)
                is PolygonMapObject -> visitor.onPolygonVisited(child)
                is CircleMapObject -> visitor.onCircleVisited(child)
                is MapObjectCollection -> if (visitor.onCollectionVisitStart(child)) {
                    child.traverse(visitor)
                    visitor.onCollectionVisitEnd(child)
                }
                is ClusterizedPlacemarkCollection -> if (visitor.onClusterizedCollectionVisitStart(child)) {
                    visitor.onClusterizedCollectionVisitEnd(child)
                }
            }
        }
    }

    private fun <T : MapObject> add(mapObject: T): T {
        mapObject.attach(this)
        children.add(mapObject)
        return mapObject
    }
}
