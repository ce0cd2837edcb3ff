// Stand-in for Yandex MapKit's MapWindow: focus and Web Mercator projection on a plain view.
package com.yandex.mapkit.map;

import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.Point;

/** The map's window on a plain view, with its focus; projects map points to view pixels (256 dp per world at zoom 0). */
public class MapWindow {

    private static final double MAX_LATITUDE = 85.0511287798;

    private final View view;
    private final Map map;
    private ScreenRect focusRect;
    private ScreenPoint focusPoint;

    /**
     * This stub builds the window on any plain view. In MapKit the app does not construct the
     * window; it gets it from a MapView through getMapWindow.
     */
    public MapWindow(View view) {
        this.view = view;
        this.map = new Map(this);
    }

    public Map getMap() {
        return map;
    }

    public ScreenRect getFocusRect() {
        return focusRect;
    }

    public void setFocusRect(ScreenRect focusRect) {
        this.focusRect = focusRect;
    }

    public ScreenPoint getFocusPoint() {
        return focusPoint;
    }

    /** Null returns the focus to the focus rect's centre, or the view's. */
    public void setFocusPoint(ScreenPoint focusPoint) {
        this.focusPoint = focusPoint;
    }

    /** The view's size, or the screen's while the view is not laid out. */
    public int width() {
        return view.getWidth() > 0 ? view.getWidth() : metrics().widthPixels;
    }

    public int height() {
        return view.getHeight() > 0 ? view.getHeight() : metrics().heightPixels;
    }

    public ScreenPoint worldToScreen(Point point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.getZoom());
        ScreenPoint focus = focus();
        return new ScreenPoint(
                (float) (focus.getX() + (worldX(point.getLongitude()) - worldX(camera.getTarget().getLongitude())) * scale),
                (float) (focus.getY() + (worldY(point.getLatitude()) - worldY(camera.getTarget().getLatitude())) * scale));
    }

    public Point screenToWorld(ScreenPoint screenPoint) {
        CameraPosition camera = map.getCameraPosition();
        double scale = scale(camera.getZoom());
        ScreenPoint focus = focus();
        return new Point(
                latitude(worldY(camera.getTarget().getLatitude()) + (screenPoint.getY() - focus.getY()) / scale),
                longitude(worldX(camera.getTarget().getLongitude()) + (screenPoint.getX() - focus.getX()) / scale));
    }

    double focusWidth() {
        return focusRect != null ? focusRect.getBottomRight().getX() - focusRect.getTopLeft().getX() : width();
    }

    double focusHeight() {
        return focusRect != null ? focusRect.getBottomRight().getY() - focusRect.getTopLeft().getY() : height();
    }

    /** Pixels per world width at zoom. */
    double scale(float zoom) {
        return 256.0 * metrics().density * Math.pow(2, zoom);
    }

    private ScreenPoint focus() {
        if (focusPoint != null) return focusPoint;
        if (focusRect != null) {
            return new ScreenPoint((focusRect.getTopLeft().getX() + focusRect.getBottomRight().getX()) / 2,
                    (focusRect.getTopLeft().getY() + focusRect.getBottomRight().getY()) / 2);
        }
        return new ScreenPoint(width() / 2f, height() / 2f);
    }

    private DisplayMetrics metrics() {
        return view.getResources().getDisplayMetrics();
    }

    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }
}
