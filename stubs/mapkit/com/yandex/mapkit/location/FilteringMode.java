// Stand-in for Yandex MapKit's FilteringMode enum (MapKit is served by no registry).
package com.yandex.mapkit.location;

public enum FilteringMode {
    ON, OFF
}
