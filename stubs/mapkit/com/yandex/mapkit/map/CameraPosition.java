// Stand-in for Yandex MapKit's CameraPosition: target, zoom, azimuth and tilt (plain fields, so Gson can store it).
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

public class CameraPosition {

    private Point target;
    private float zoom;
    private float azimuth;
    private float tilt;

    public CameraPosition() {
        this(new Point(0, 0), 0f, 0f, 0f);
    }

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.azimuth = azimuth;
        this.tilt = tilt;
    }

    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getTilt() {
        return tilt;
    }
}
