// Stand-in for Yandex MapKit's Geometry: a point or a polyline that the camera is to show.
package com.yandex.mapkit.geometry;

import java.util.Collections;
import java.util.List;

public class Geometry {

    private final List<Point> points;

    private Geometry(List<Point> points) {
        this.points = points;
    }

    public static Geometry fromPoint(Point point) {
        return new Geometry(Collections.singletonList(point));
    }

    public static Geometry fromPolyline(Polyline polyline) {
        return new Geometry(polyline.getPoints());
    }

    public List<Point> getPoints() {
        return points;
    }
}
