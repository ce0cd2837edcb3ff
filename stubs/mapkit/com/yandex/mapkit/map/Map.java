// Stand-in for Yandex MapKit's Map: keeps the camera position and the map objects; no tiles, no rendering.
package com.yandex.mapkit.map;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.logo.Logo;

import java.util.ArrayList;
import java.util.List;

/** A move takes effect at once and tells the camera listeners and the callback. */
public class Map {

    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;

    private final MapWindow window;
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final Logo logo = new Logo();
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition();
    private String mapStyle;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    Map(MapWindow window) {
        this.window = window;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public Logo getLogo() {
        return logo;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public VisibleRegion getVisibleRegion() {
        float width = window.width(), height = window.height();
        return new VisibleRegion(
                window.screenToWorld(new ScreenPoint(0, 0)), window.screenToWorld(new ScreenPoint(width, 0)),
                window.screenToWorld(new ScreenPoint(0, height)), window.screenToWorld(new ScreenPoint(width, height)));
    }

    /** The position that centres the geometry in the focus area and fits it there (one point keeps the zoom). */
    public CameraPosition cameraPosition(Geometry geometry) {
        List<Point> points = geometry.getPoints();
        if (points.isEmpty()) return cameraPosition;
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (Point point : points) {
            double x = MapWindow.worldX(point.getLongitude()), y = MapWindow.worldY(point.getLatitude());
            minX = Math.min(minX, x);
            maxX = Math.max(maxX, x);
            minY = Math.min(minY, y);
            maxY = Math.max(maxY, y);
        }
        Point target = new Point(MapWindow.latitude((minY + maxY) / 2), MapWindow.longitude((minX + maxX) / 2));
        float zoom = cameraPosition.getZoom();
        double spanX = maxX - minX, spanY = maxY - minY;
        if (spanX > 0 || spanY > 0) {
            double fit = Math.min(spanX > 0 ? window.focusWidth() / spanX : Double.MAX_VALUE,
                    spanY > 0 ? window.focusHeight() / spanY : Double.MAX_VALUE);
            zoom = (float) (Math.log(fit / window.scale(0f)) / Math.log(2));
        }
        return new CameraPosition(target, clampZoom(zoom), 0f, 0f);
    }

    /**
     * The animation argument is ignored in this stub, whereas MapKit animates the camera over the
     * animation's duration before it reports the move finished.
     */
    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cameraPosition = new CameraPosition(position.getTarget(), clampZoom(position.getZoom()),
                position.getAzimuth(), position.getTilt());
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, cameraPosition, CameraUpdateReason.APPLICATION, true);
        }
        if (callback != null) callback.onMoveFinished(true);
    }

    /**
     * This stub holds listeners strongly; MapKit keeps only weak references, so there a listener
     * that nothing else holds can stop being called.
     */
    public void addCameraListener(CameraListener listener) {
        if (!cameraListeners.contains(listener)) cameraListeners.add(listener);
    }

    public String getMapStyle() {
        return mapStyle;
    }

    /**
     * This stub only stores the string; MapKit's setMapStyle parses and applies the style and
     * returns whether that succeeded.
     */
    public void setMapStyle(String mapStyle) {
        this.mapStyle = mapStyle;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    private static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
