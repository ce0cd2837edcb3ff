// Stand-in for Yandex MapKit's PolylineMapObject: a line on the map.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polyline;

/**
 * Keeps geometry and colour only; unlike MapKit, draws no line.
 */
public class PolylineMapObject extends MapObject {

    private Polyline geometry;
    private int strokeColor;

    public PolylineMapObject(Polyline geometry) {
        this.geometry = geometry;
    }

    public Polyline getGeometry() {
        return geometry;
    }

    public void setGeometry(Polyline geometry) {
        this.geometry = geometry;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }
}
