// Stand-in for Yandex MapKit's RequestPoint: one point of a route request.
package com.yandex.mapkit;

import com.yandex.mapkit.geometry.Point;

public class RequestPoint {

    private final Point point;

    public RequestPoint(Point point, RequestPointType type, String pointContext, String drivingArrivalPointId) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
