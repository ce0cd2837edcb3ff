// Stand-in for Yandex MapKit's Logo: keeps where the map's logo would stand (none is drawn).
package com.yandex.mapkit.logo;

public class Logo {

    private Alignment alignment;
    private Padding padding;

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public void setPadding(Padding padding) {
        this.padding = padding;
    }
}
