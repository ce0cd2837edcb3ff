// Stand-in for Yandex MapKit's RotationType enum (MapKit is served by no registry).
package com.yandex.mapkit.map;

public enum RotationType {
    NO_ROTATION, ROTATE
}
