// Stand-in for Yandex MapKit's PolygonMapObject (visitors name it; the app makes none).
package com.yandex.mapkit.map;

public class PolygonMapObject extends MapObject {
}
