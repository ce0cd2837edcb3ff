// Stand-in for Yandex MapKit's CircleMapObject: the user location's accuracy circle.
package com.yandex.mapkit.map;

/**
 * Unlike MapKit's, this stub keeps no circle geometry, only the circle's style.
 */
public class CircleMapObject extends MapObject {

    private int fillColor;
    private int strokeColor;
    private float strokeWidth;

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
