// Stand-in for Yandex MapKit's Animation: the kind and length of a camera move (the stand-in moves at once).
package com.yandex.mapkit;

public class Animation {

    public enum Type { SMOOTH, LINEAR }

    public Animation(Type type, float duration) {
    }
}
