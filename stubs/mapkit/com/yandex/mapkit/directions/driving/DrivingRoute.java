// Stand-in for Yandex MapKit's DrivingRoute: the route's line and its metadata.
package com.yandex.mapkit.directions.driving;

import com.yandex.mapkit.geometry.Polyline;

public class DrivingRoute {

    private final Polyline geometry;
    private final DrivingRouteMetadata metadata;

    public DrivingRoute(Polyline geometry, DrivingRouteMetadata metadata) {
        this.geometry = geometry;
        this.metadata = metadata;
    }

    public Polyline getGeometry() {
        return geometry;
    }

    public DrivingRouteMetadata getMetadata() {
        return metadata;
    }
}
