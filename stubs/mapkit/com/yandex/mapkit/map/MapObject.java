// Stand-in for Yandex MapKit's MapObject: user data, z-index and tap listeners.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/** A tap goes to the object's own listeners, then to those of the collections holding it, until one consumes it. */
public class MapObject {

    MapObjectCollection parent;
    private boolean valid = true;
    private Object userData;
    private float zIndex;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /** False once the object is removed from its collection. */
    public boolean isValid() {
        return valid;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void addTapListener(MapObjectTapListener listener) {
        if (!tapListeners.contains(listener)) tapListeners.add(listener);
    }

    /** Taps this object at point; true when a listener consumed the tap. */
    public boolean tap(Point point) {
        if (!valid) return false;
        for (MapObject holder = this; holder != null; holder = holder.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(holder.tapListeners)) {
                if (listener.onMapObjectTap(this, point)) return true;
            }
        }
        return false;
    }

    void attach(MapObjectCollection collection) {
        parent = collection;
    }

    void detach() {
        parent = null;
        valid = false;
    }
}
