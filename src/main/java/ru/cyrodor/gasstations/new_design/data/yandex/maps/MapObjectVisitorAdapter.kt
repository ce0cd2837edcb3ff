/*
 * Gives every MapObjectVisitor callback an empty default, so subclasses override only the object
 * kinds they care about.
 */
package ru.cyrodor.gasstations.new_design.data.yandex.maps

import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectVisitor
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.map.PolylineMapObject

abstract class MapObjectVisitorAdapter : MapObjectVisitor {
    override fun onPlacemarkVisited(placemark: PlacemarkMapObject) = Unit
    override fun onPolylineVisited(polyline: PolylineMapObject) = Unit
    override fun onPolygonVisited(polygon: PolygonMapObject) = Unit
    override fun onCircleVisited(circle: CircleMapObject) = Unit
    /**
     * Returning true makes the traversal descend into nested plain collections.
     */
    override fun onCollectionVisitStart(collection: MapObjectCollection): Boolean = true
    override fun onCollectionVisitEnd(collection: MapObjectCollection) = Unit
    /**
     * Returning false skips clusterized collections, so their placemarks are not visited unless a
     * subclass overrides this.
     */
    override fun onClusterizedCollectionVisitStart(collection: ClusterizedPlacemarkCollection): Boolean = false
    override fun onClusterizedCollectionVisitEnd(collection: ClusterizedPlacemarkCollection) = Unit
}
