// Stand-in for Yandex MapKit's LocationStatus enum (MapKit is served by no registry).
package com.yandex.mapkit.location;

public enum LocationStatus {
    NOT_AVAILABLE, AVAILABLE, RESET
}
