// Stand-in for Yandex MapKit's RequestPointType enum (MapKit is served by no registry).
package com.yandex.mapkit;

public enum RequestPointType {
    WAYPOINT, VIAPOINT
}
