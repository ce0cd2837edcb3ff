// Stand-in for Yandex MapKit's driving Weight: the length of a route.
package com.yandex.mapkit.directions.driving;

import com.yandex.mapkit.LocalizedValue;

public class Weight {

    private final LocalizedValue distance;

    public Weight(LocalizedValue distance) {
        this.distance = distance;
    }

    public LocalizedValue getDistance() {
        return distance;
    }
}
