// Stand-in for Yandex MapKit's Directions: makes driving routers.
package com.yandex.mapkit.directions;

import com.yandex.mapkit.directions.driving.DrivingRouter;
import com.yandex.mapkit.directions.driving.DrivingRouterType;

public class Directions {

    public DrivingRouter createDrivingRouter(DrivingRouterType type) {
        return new DrivingRouter();
    }
}
