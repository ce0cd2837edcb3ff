// Stand-in for Yandex MapKit's VehicleOptions (the stand-in router ignores them).
package com.yandex.mapkit.directions.driving;

public class VehicleOptions {
}
