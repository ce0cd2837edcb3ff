// Stand-in for Yandex MapKit's layers ObjectEvent: tells a user-location listener that its object changed.
package com.yandex.mapkit.layers;

public class ObjectEvent {
}
