// Stand-in for Yandex MapKit's MapKit: makes location managers and user-location layers; no engine, no network.
package com.yandex.mapkit;

import android.content.Context;

import com.yandex.mapkit.location.LocationManager;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapKit {

    private final Context context;
    private final List<LocationManager.Subscription> subscriptions = new CopyOnWriteArrayList<>();

    MapKit(Context context) {
        this.context = context;
    }

    Context getContext() {
        return context;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public LocationManager createLocationManager() {
        return new LocationManager(this);
    }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        return new UserLocationLayer(createLocationManager(), mapWindow);
    }

    /** The stand-in has one location source, so there is nothing to reset. */
    public void resetLocationManagerToDefault() {
    }

    public List<LocationManager.Subscription> locationSubscriptions() {
        return subscriptions;
    }
}
