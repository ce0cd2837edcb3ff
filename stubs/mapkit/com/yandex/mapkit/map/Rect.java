// Stand-in for Yandex MapKit's map Rect (an icon's tappable area; the callers pass null).
package com.yandex.mapkit.map;

public class Rect {
}
