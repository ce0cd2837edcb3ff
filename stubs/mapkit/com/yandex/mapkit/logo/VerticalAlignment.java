// Stand-in for Yandex MapKit's VerticalAlignment enum (MapKit is served by no registry).
package com.yandex.mapkit.logo;

public enum VerticalAlignment {
    TOP, BOTTOM
}
