// Stand-in for Yandex MapKit's DrivingSession: a pending route request that can be cancelled.
package com.yandex.mapkit.directions.driving;

import com.yandex.runtime.Error;

import java.util.List;

public class DrivingSession {

    public interface DrivingRouteListener {

        void onDrivingRoutes(List<DrivingRoute> routes);

        void onDrivingRoutesError(Error error);
    }

    private boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
