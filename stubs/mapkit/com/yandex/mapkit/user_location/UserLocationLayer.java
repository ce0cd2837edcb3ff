// Stand-in for Yandex MapKit's UserLocationLayer: follows the set location while visible.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.location.FilteringMode;
import com.yandex.mapkit.location.Location;
import com.yandex.mapkit.location.LocationListener;
import com.yandex.mapkit.location.LocationManager;
import com.yandex.mapkit.location.LocationStatus;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapWindow;

/** While visible: follows the location manager, tells its object listener (added once, then updated), answers the camera position there. */
public class UserLocationLayer {

    private final LocationManager locationManager;
    private final MapWindow mapWindow;
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationUpdated(Location newLocation) {
            location = newLocation;
            showObject();
        }

        @Override
        public void onLocationStatusUpdated(LocationStatus status) {
            if (status == LocationStatus.NOT_AVAILABLE) location = null;
        }
    };
    private boolean visible;
    private boolean headingEnabled;
    private boolean autoZoomEnabled;
    private UserLocationObjectListener objectListener;
    private UserLocationView view;
    private Location location;

    /**
     * MapKit hands this layer out through its factory for a map window; here it is built directly
     * on a location manager and a map window.
     */
    public UserLocationLayer(LocationManager locationManager, MapWindow mapWindow) {
        this.locationManager = locationManager;
        this.mapWindow = mapWindow;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        if (this.visible == visible) return;
        this.visible = visible;
        if (visible) {
            locationManager.subscribeForLocationUpdates(0, 0, 0, false, FilteringMode.OFF, listener);
        } else {
            locationManager.unsubscribe(listener);
            location = null;
            if (view != null && objectListener != null) objectListener.onObjectRemoved(view);
            view = null;
        }
    }

    public boolean isHeadingEnabled() {
        return headingEnabled;
    }

    public void setHeadingEnabled(boolean headingEnabled) {
        // The flag is only stored here, while MapKit turns the map to follow the user's heading
        // when it is on.
        this.headingEnabled = headingEnabled;
    }

    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void setAutoZoomEnabled(boolean autoZoomEnabled) {
        // The flag is only stored here, while MapKit changes the zoom with the user's speed when
        // it is on.
        this.autoZoomEnabled = autoZoomEnabled;
    }

    public void setObjectListener(UserLocationObjectListener objectListener) {
        this.objectListener = objectListener;
        if (location != null) showObject();
    }

    /** Null until the layer, while visible, knows the user's location. */
    public CameraPosition cameraPosition() {
        if (location == null) return null;
        CameraPosition camera = mapWindow.getMap().getCameraPosition();
        return new CameraPosition(location.getPosition(), camera.getZoom(), camera.getAzimuth(), camera.getTilt());
    }

    private void showObject() {
        if (objectListener == null) return;
        if (view == null) {
            view = new UserLocationView();
            objectListener.onObjectAdded(view);
        }
        view.getPin().setGeometry(location.getPosition());
        view.getArrow().setGeometry(location.getPosition());
        objectListener.onObjectUpdated(view, new ObjectEvent());
    }
}
