// Stand-in for Yandex MapKit's logo Alignment.
package com.yandex.mapkit.logo;

/**
 * Unlike MapKit's Alignment, this stub exposes no getters for its two alignments.
 */
public class Alignment {

    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;

    public Alignment(HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment) {
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
    }
}
