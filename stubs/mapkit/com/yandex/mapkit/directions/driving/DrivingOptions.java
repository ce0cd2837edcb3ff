// Stand-in for Yandex MapKit's DrivingOptions.
package com.yandex.mapkit.directions.driving;

/**
 * Holds only routesCount, null until set.
 */
public class DrivingOptions {

    private Integer routesCount;

    public Integer getRoutesCount() {
        return routesCount;
    }

    public void setRoutesCount(Integer routesCount) {
        this.routesCount = routesCount;
    }
}
