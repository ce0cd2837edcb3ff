// Stand-in for Yandex MapKit's BoundingBoxHelper: the smallest box holding the given points.
package com.yandex.mapkit.geometry;

import java.util.List;

/**
 * The box's corners are the lowest and highest latitude and longitude among the points; an empty
 * list gives null.
 */
public class BoundingBoxHelper {

    public static BoundingBox getBounds(Polyline polyline) {
        return getBounds(polyline.getPoints());
    }

    /** Null for no points. */
    public static BoundingBox getBounds(List<Point> points) {
        if (points.isEmpty()) return null;
        double south = Double.MAX_VALUE, west = Double.MAX_VALUE;
        double north = -Double.MAX_VALUE, east = -Double.MAX_VALUE;
        for (Point point : points) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        return new BoundingBox(new Point(south, west), new Point(north, east));
    }
}
