// Stand-in for Yandex MapKit's HorizontalAlignment enum (MapKit is served by no registry).
package com.yandex.mapkit.logo;

public enum HorizontalAlignment {
    LEFT, CENTER, RIGHT
}
