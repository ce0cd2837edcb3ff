// Stand-in for Yandex MapKit's DrivingRouterType enum (MapKit is served by no registry).
package com.yandex.mapkit.directions.driving;

public enum DrivingRouterType {
    ONLINE, OFFLINE, COMBINED
}
