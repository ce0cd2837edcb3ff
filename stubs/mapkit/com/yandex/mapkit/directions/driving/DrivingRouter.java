// Stand-in for Yandex MapKit's DrivingRouter: no road data, no network.
package com.yandex.mapkit.directions.driving;

import android.os.Handler;
import android.os.Looper;

import com.yandex.mapkit.LocalizedValue;
import com.yandex.mapkit.RequestPoint;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;
import com.yandex.mapkit.location.LocationManager;
import com.yandex.runtime.Error;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Answers on the main looper with one route: a line through the requested points and its length along the earth's surface. */
public class DrivingRouter {

    /**
     * Unlike the MapKit router, which plans routes over the road network and honours the driving
     * options such as the routes count, this one ignores drivingOptions and vehicleOptions and
     * always gives a single route.
     */
    public DrivingSession requestRoutes(List<RequestPoint> points, DrivingOptions drivingOptions,
                                        VehicleOptions vehicleOptions,
                                        DrivingSession.DrivingRouteListener listener) {
        DrivingSession session = new DrivingSession();
        List<Point> line = new ArrayList<>();
        for (RequestPoint requestPoint : points) {
            line.add(requestPoint.getPoint());
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session.isCancelled()) return;
            if (line.size() < 2) {
                listener.onDrivingRoutesError(new RouteError("a route needs at least two points, got " + line.size()));
                return;
            }
            double metres = 0;
            for (int i = 1; i < line.size(); i++) {
                metres += LocationManager.distance(line.get(i - 1), line.get(i));
            }
            Weight weight = new Weight(new LocalizedValue(metres, distanceText(metres)));
            DrivingRoute route = new DrivingRoute(new Polyline(line), new DrivingRouteMetadata(weight));
            listener.onDrivingRoutes(new ArrayList<>(Collections.singletonList(route)));
        });
        return session;
    }

    private static String distanceText(double metres) {
        Locale russian = new Locale("ru");
        return metres < 1000
                ? String.format(russian, "%d м", Math.round(metres))
                : String.format(russian, "%.1f км", metres / 1000);
    }

    private static final class RouteError implements Error {
        private final String message;

        RouteError(String message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return message;
        }
    }
}
