/*
 * Gives every MapObjectVisitor callback a default, so subclasses override only the ones they need.
 * By default each object visit does nothing.
 */
package ru.cyrodor.gasstations.new_design.features.home.old.screens.main.map.yandex

import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.MapObjectVisitor
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.map.PolygonMapObject
import com.yandex.mapkit.map.PolylineMapObject

abstract class MapObjectVisitorAdapter : MapObjectVisitor {

    override fun onPlacemarkVisited(placemark: PlacemarkMapObject) {
    }

    override fun onCircleVisited(circle: CircleMapObject) {
    }

    override fun onPolylineVisited(polyline: PolylineMapObject) {
    }

    override fun onPolygonVisited(polygon: PolygonMapObject) {
    }

    /**
     * Returning true lets the traversal descend into nested plain collections and visit their
     * contents.
     */
    override fun onCollectionVisitStart(collection: MapObjectCollection): Boolean {
        return true
    }

    override fun onCollectionVisitEnd(collection: MapObjectCollection) {
    }

    /**
     * Returning false skips the contents of clusterized collections. Their placemarks reach
     * onPlacemarkVisited only if a subclass overrides this to return true.
     */
    override fun onClusterizedCollectionVisitStart(clusterizedCollection: ClusterizedPlacemarkCollection): Boolean {
        return false
    }

    override fun onClusterizedCollectionVisitEnd(clusterizedCollection: ClusterizedPlacemarkCollection) {
    }
}
