// Stand-in for Yandex MapKit's CameraUpdateReason enum (MapKit is served by no registry).
package com.yandex.mapkit.map;

public enum CameraUpdateReason {
    GESTURES, APPLICATION
}
