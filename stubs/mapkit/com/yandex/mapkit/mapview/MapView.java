// Stand-in for Yandex MapKit's MapView: a plain view (no tiles, no rendering) holding its map window.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.map.CircleMapObject;
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectVisitor;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.map.PolylineMapObject;

/** A tap goes to the topmost placemark drawn near it, else to the view's click listener. */
public class MapView extends View {

    private static final float TAP_RADIUS_DP = 24f;

    private final MapWindow mapWindow;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapWindow = new MapWindow(this);
    }

    public MapWindow getMapWindow() {
        return mapWindow;
    }

    public Map getMap() {
        return mapWindow.getMap();
    }

    /**
     * Empty in this stub; MapKit's MapView must get onStart and onStop to start and stop its
     * rendering.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Only taps are handled here, unlike MapKit's MapView: drags and pinches never move the
     * camera, and the Map's gesture flags are not read.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop
                    && !tapAt(event.getX(), event.getY())) {
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Taps the topmost placemark within reach of (x, y); true when one of its listeners consumed the tap. */
    public boolean tapAt(float x, float y) {
        float radius = TAP_RADIUS_DP * getResources().getDisplayMetrics().density;
        PlacemarkMapObject[] found = new PlacemarkMapObject[1];
        float[] best = {Float.NEGATIVE_INFINITY, Float.MAX_VALUE};
        getMap().getMapObjects().traverse(new MapObjectVisitor() {
            @Override
            public void onPlacemarkVisited(PlacemarkMapObject placemark) {
                ScreenPoint point = mapWindow.worldToScreen(placemark.getGeometry());
                float distance = (float) Math.hypot(point.getX() - x, point.getY() - y);
                if (distance > radius) return;
                if (placemark.getZIndex() > best[0] || (placemark.getZIndex() == best[0] && distance < best[1])) {
                    found[0] = placemark;
                    best[0] = placemark.getZIndex();
                    best[1] = distance;
                }
            }

            @Override
            public void onPolylineVisited(PolylineMapObject polyline) {
            }

            @Override
            public void onPolygonVisited(PolygonMapObject polygon) {
            }

            @Override
            public void onCircleVisited(CircleMapObject circle) {
            }

            @Override
            public boolean onCollectionVisitStart(MapObjectCollection collection) {
                return true;
            }

            @Override
            public void onCollectionVisitEnd(MapObjectCollection collection) {
            }

            @Override
            public boolean onClusterizedCollectionVisitStart(ClusterizedPlacemarkCollection collection) {
                return false;
            }

            @Override
            public void onClusterizedCollectionVisitEnd(ClusterizedPlacemarkCollection collection) {
            }
        });
        return found[0] != null && found[0].tap(mapWindow.screenToWorld(new ScreenPoint(x, y)));
    }
}
