// Stand-in for Yandex MapKit's LocationManager: reports the location a run or test sets, never a device's.
package com.yandex.mapkit.location;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.MapKit;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;

import java.util.List;

/** Reports the location set by setCurrentLocation or by the system property mapkit.location="lat,lon[,accuracy]". */
public class LocationManager {

    private static volatile Location currentLocation = fromSetting(System.getProperty("mapkit.location"));

    private final List<Subscription> subscriptions;

    /** Subscriptions live in the MapKit instance, so a new MapKit (a new application) starts with none. */
    public LocationManager(MapKit mapKit) {
        this.subscriptions = mapKit.locationSubscriptions();
    }

    /**
     * Only minDistance has an effect in this stub; desiredAccuracy, minTime, allowUseInBackground
     * and filtering are ignored, whereas MapKit uses them to shape the updates it reports.
     */
    public void subscribeForLocationUpdates(double desiredAccuracy, long minTime, double minDistance,
                                            boolean allowUseInBackground, FilteringMode filtering,
                                            LocationListener listener) {
        unsubscribe(listener);
        Subscription subscription = new Subscription(this, listener, minDistance);
        subscriptions.add(subscription);
        Location location = currentLocation;
        post(() -> subscription.deliver(location));
    }

    public void unsubscribe(LocationListener listener) {
        for (Subscription subscription : subscriptions) {
            if (subscription.manager == this && subscription.listener == listener) {
                subscriptions.remove(subscription);
            }
        }
    }

    public static Location getCurrentLocation() {
        return currentLocation;
    }

    /** Sets the location that every subscriber then receives on the main looper; null reports NOT_AVAILABLE. */
    public static void setCurrentLocation(Location location) {
        currentLocation = location;
        for (Subscription subscription : MapKitFactory.getInstance().locationSubscriptions()) {
            post(() -> subscription.deliver(location));
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Location fromSetting(String setting) {
        if (setting == null || setting.trim().isEmpty()) return null;
        String[] parts = setting.split(",");
        Double accuracy = parts.length > 2 ? Double.valueOf(parts[2].trim()) : 10.0;
        return new Location(new Point(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())), accuracy);
    }

    /** Distance in metres along the earth's surface. */
    public static double distance(Point a, Point b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    public static final class Subscription {
        final LocationManager manager;
        final LocationListener listener;
        private final double minDistance;
        private Location lastDelivered;

        Subscription(LocationManager manager, LocationListener listener, double minDistance) {
            this.manager = manager;
            this.listener = listener;
            this.minDistance = minDistance;
        }

        void deliver(Location location) {
            if (!manager.subscriptions.contains(this)) return;
            if (location == null) {
                lastDelivered = null;
                listener.onLocationStatusUpdated(LocationStatus.NOT_AVAILABLE);
            } else if (lastDelivered == null
                    || distance(lastDelivered.getPosition(), location.getPosition()) >= minDistance) {
                lastDelivered = location;
                listener.onLocationUpdated(location);
            }
        }
    }
}
