// Stand-in for Yandex MapKit's DrivingRouteMetadata.
package com.yandex.mapkit.directions.driving;

/**
 * Holds only the route's weight.
 */
public class DrivingRouteMetadata {

    private final Weight weight;

    public DrivingRouteMetadata(Weight weight) {
        this.weight = weight;
    }

    public Weight getWeight() {
        return weight;
    }
}
