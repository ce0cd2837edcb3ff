// Stand-in for Yandex MapKit's logo Padding, in pixels.
package com.yandex.mapkit.logo;

public class Padding {

    private final int horizontalPadding;
    private final int verticalPadding;

    public Padding(int horizontalPadding, int verticalPadding) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
    }
}
