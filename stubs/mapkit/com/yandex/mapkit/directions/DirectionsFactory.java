// Stand-in for Yandex MapKit's DirectionsFactory.
package com.yandex.mapkit.directions;

public class DirectionsFactory {

    private static final Directions INSTANCE = new Directions();

    public static Directions getInstance() {
        return INSTANCE;
    }
}
