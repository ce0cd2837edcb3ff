// Stand-in for Yandex MapKit's ClusterizedPlacemarkCollection (visitors name it; the app makes none).
package com.yandex.mapkit.map;

public class ClusterizedPlacemarkCollection extends MapObject {
}
